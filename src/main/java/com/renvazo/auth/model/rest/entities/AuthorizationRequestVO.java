package com.renvazo.auth.model.rest.entities;

import com.renvazo.core.validation.InputModel;

/**
 * An OpenID authorization request of a client for the user of a session. Built by the controller
 * from the request parameters, not bound from a body.
 */
public class AuthorizationRequestVO extends InputModel {

	private static final long serialVersionUID = -6211943807532469127L;

	private String responseType;

	private String clientId;

	private String redirectUri;

	private String scope;

	private String state;

	private String nonce;

	private ClientUserVO clientUserVO;

	private String sessionId;

	private Long collectionId;

	/**
	 * The session id and the collection id are set afterwards.
	 */
	public AuthorizationRequestVO(String responseType, String clientId, String redirectUri, String scope,
			String state, String nonce, ClientUserVO clientUser) {
		this.responseType = responseType;
		this.clientId = clientId;
		this.redirectUri = redirectUri;
		this.scope = scope;
		this.state = state;
		this.nonce = nonce;
		this.clientUserVO = clientUser;
	}

	public String getResponseType() {
		return responseType;
	}

	public String getClientId() {
		return clientId;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getScope() {
		return scope;
	}

	public String getState() {
		return state;
	}

	public String getNonce() {
		return nonce;
	}

	public ClientUserVO getClientUserVO() {
		return clientUserVO;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

}
