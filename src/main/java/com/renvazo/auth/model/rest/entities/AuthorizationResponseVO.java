/*
 * Its four fields are set once in the constructor and only read afterwards. With no no-arg
 * constructor and no setters, it is built in code and serialized for the client, not bound from a
 * request body.
 */
package com.renvazo.auth.model.rest.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The answer to an OpenID authorization request: the signed ID token, with the caller's state and
 * redirect URI returned as given. Output only.
 */
@ApiModel(value = "AuthorizationResponse", description = "This model contains the ID token issued to the client, with the state and redirect URI of the request.")
public class AuthorizationResponseVO implements Serializable {

	private static final long serialVersionUID = 8532290475112066019L;

	/**
	 * Stored as given; nothing here checks that it is "Bearer" or any other value.
	 */
	@ApiModelProperty(value = "${AuthorizationResponseVO.tokenType.ApiModelProperty.value}", required = false, example = "Bearer", readOnly = true, allowEmptyValue = true)
	private String tokenType;

	/**
	 * The token string is kept as given, already signed; this class neither builds nor checks it.
	 */
	@ApiModelProperty(value = "${AuthorizationResponseVO.idToken.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private String idToken;

	@ApiModelProperty(value = "${AuthorizationResponseVO.state.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private String state;

	@ApiModelProperty(value = "${AuthorizationResponseVO.redirectUri.ApiModelProperty.value}", required = false, example = "https://www.company.example", readOnly = true, allowEmptyValue = true)
	private String redirectUri;

	/**
	 * Stores all four arguments without checks; any of them may be null.
	 */
	public AuthorizationResponseVO(String tokenType, String idToken, String state, String redirectUri) {
		this.tokenType = tokenType;
		this.idToken = idToken;
		this.state = state;
		this.redirectUri = redirectUri;
	}

	public String getTokenType() {
		return tokenType;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getState() {
		return state;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

}
