/*
 * Answers GET /ping with a short text and the current time, so a caller can confirm that the auth
 * service is up and handling requests.
 */
package com.renvazo.auth.web;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *<p>
 *  This class have sample method to ping. 
 *</p>
 */
@SwaggerDefinition(info = @Info(title = "Auth Microservice", version = "v8.0", 
description = "Standard ping method used to check if microservice is responsing to requests."))
@Api(value = "PingController", tags = {"Ping" })
@RestController
@RequestMapping("/ping")

public class PingController 
{

	// The Swagger value and notes are placeholder keys, so the documented text comes from
	// configuration and not from this class.
	@ApiOperation(value = "${AuthApplication.ping.ApiOperation.value}", notes = "${AuthApplication.ping.ApiOperation.notes}", nickname = "authPing")
	@GetMapping("")
	public String ping() 
	{
		// Appending System.currentTimeMillis() makes each reply differ, which shows a live answer
		// rather than a cached one.
		return "Renvazo auth service ping " + System.currentTimeMillis();
	}
}
