/*
 * Serves GET /collections/properties, which sends every collection attribute back as a list with
 * status 200. Spring Security evaluates the @PreAuthorize expression before the method runs, and
 * the audit framework records each call together with the annotated header and parameter values.
 * The Swagger annotations only describe the endpoint in generated API docs; they change neither
 * routing nor checks.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.response.collectionattribute.CollectionAttributesResponse;
import com.renvazo.auth.model.rest.entities.CollectionAttributeVO;
import com.renvazo.auth.service.collection.attribute.GetCollectionAttributeService;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The version string in SwaggerDefinition is documentation text and has no link to the x-version
 * header default used by the method.
 */
@RestController
@RequestMapping("/collections")
@SwaggerDefinition(
	info = @Info(
		title = "Authorization Microservice",
		version = "v8.0",
		description = "Using Authorization service collection properties api, you can list all authorization's collection attributes"))
@Api(value = "Collection Attributes", tags =  "Collection Attributes")
public class CollectionAttributeController extends AuthExceptionHandler
{
	
	
	/** Service to get collection attributes */
	@Autowired
	private GetCollectionAttributeService getCollectionAttributeService;
	
	@ApiOperation(value = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.value}", notes = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.notes}", nickname = "getCollectionAttributes")
	@GetMapping(value = "/properties")
	@ApiResponses(value =
	{ @ApiResponse(code = 200, message = "Success.", response = CollectionAttributeVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "getCollectionAttributes", repository = "collectionAttributeRepository")
	@PreAuthorize("hasAnyRole() or hasPrivilege('auth/viewall/collectionproperties')")
	public ResponseEntity<Object> getAllCollectionAttributes(
			@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader("x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", defaultValue = "en_US", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)
	{
		// The headers and locale are not passed to the service. They feed only the audit fields
		// and API docs, with defaults 8.6.0, 0 and en_US when absent. The service gets a null
		// request and returns a CollectionAttributesResponse. The body is
		// the bare attribute list, and any return from this method is 200.
		CollectionAttributesResponse response = getCollectionAttributeService.process(null);
		return new ResponseEntity<Object>(response.getAttributes(), HttpStatus.OK);
	}
}
