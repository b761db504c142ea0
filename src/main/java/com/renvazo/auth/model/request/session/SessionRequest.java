package com.renvazo.auth.model.request.session;

import com.renvazo.core.validation.InputModel;

/**
 * A request for a new session of a user in a collection; the token is the bearer token that
 * proves it.
 */
public class SessionRequest extends InputModel {

	private static final long serialVersionUID = 4418263917358612045L;

	private Long userid;

	private Long collectionId;

	private Long businessId;

	private boolean guest;

	private String token;

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public void setGuest(boolean guest) {
		this.guest = guest;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
