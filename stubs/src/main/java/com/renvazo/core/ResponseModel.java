/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core;

import java.io.Serializable;

/**
 * Base of the response bodies: a response code (an AuthResponseCodes name or value) and its message.
 */
public class ResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String responseCode;

	protected String responseMessage;

	public ResponseModel() {
	}

	public ResponseModel(String responseCode, String responseMessage) {
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
