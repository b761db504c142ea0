/*
 * Holds either one OAuth client view object or a response code, each set by its own constructor.
 */
package com.renvazo.auth.model.response.oauthclient;

import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.core.ResponseModel;

public class OAuthClientResponse extends ResponseModel {
	private static final long serialVersionUID = 6312832513457525780L;
	
	private OAuthClientVO client;
	
	/**
	 * This constructor stores the object as given and sets no response code.
	 */
	public OAuthClientResponse(OAuthClientVO oAuthClient) {
		client = oAuthClient;
	}
	
	public OAuthClientResponse(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * @return the client
	 */
	public OAuthClientVO getClient() {
		return client;
	}
	
	
}
