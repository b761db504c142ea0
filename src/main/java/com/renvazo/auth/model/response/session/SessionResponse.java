package com.renvazo.auth.model.response.session;

import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.core.ResponseModel;

public class SessionResponse extends ResponseModel {

	private static final long serialVersionUID = -2207469184251536108L;

	private SessionVO session;

	/**
	 * The session may be null, for responses that carry only a code.
	 */
	public SessionResponse(String responseCode, SessionVO session) {
		this.responseCode = responseCode;
		this.session = session;
	}

	/**
	 * @return the session
	 */
	public SessionVO getSession() {
		return session;
	}

}
