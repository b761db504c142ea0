package com.renvazo.auth.model.rest.entities;

import com.renvazo.core.model.SessionUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A session as returned to the caller: its id, the JWT to send as the auth token, and the token
 * that refreshes it. Output only.
 */
@ApiModel(value = "Session", description = "This model contains the session details, such as session id, auth token and refresh token.")
public class SessionVO implements Serializable {

	private static final long serialVersionUID = 2871903345529381746L;

	@ApiModelProperty(value = "${SessionVO.sessionId.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private String sessionId;

	@ApiModelProperty(value = "${SessionVO.authToken.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private String authToken;

	@ApiModelProperty(value = "${SessionVO.refreshToken.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private String refreshToken;

	/**
	 * Takes the details of a session's authentication, which must be a SessionUser. Null details
	 * leave every field null.
	 */
	public SessionVO(Object details) {
		if (details != null) {
			SessionUser sessionUser = (SessionUser) details;
			this.sessionId = sessionUser.getSessionId();
			this.authToken = sessionUser.getJwt();
			this.refreshToken = sessionUser.getRefreshToken();
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

}
