package com.renvazo.auth.model.request.session;

import com.renvazo.core.validation.InputModel;

/**
 * Names a session; the token is the refresh token when the session is refreshed.
 */
public class GetSessionRequest extends InputModel {

	private static final long serialVersionUID = -1520964213573861947L;

	private String sessionId;

	private String token;

	public GetSessionRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
