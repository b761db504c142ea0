package com.renvazo.auth.model.rest.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Body of a session refresh: the refresh token the session was given.
 */
@ApiModel(value = "SessionRefresh", description = "This model contains the refresh token of the session.")
public class SessionRefresh implements Serializable {

	private static final long serialVersionUID = -7390231146205845973L;

	@ApiModelProperty(value = "${SessionRefresh.refreshToken.ApiModelProperty.value}", required = true, readOnly = false, allowEmptyValue = false)
	private String refreshToken;

	/**
	 * Needed for binding request bodies.
	 */
	public SessionRefresh() {
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

}
