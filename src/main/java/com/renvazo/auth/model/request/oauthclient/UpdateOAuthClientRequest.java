/*
 * Carries an OAuth client value object to update, together with its collection id, a domain prefix
 * and a refresh flag.
 */
package com.renvazo.auth.model.request.oauthclient;

import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.core.validation.InputModel;

public class UpdateOAuthClientRequest extends InputModel {

	private static final long serialVersionUID = -1412670619988695269L;
	
	private Long collectionId;
	private OAuthClientVO client;
	/**
	 * A primitive boolean, so it reads false unless it is set to true, and it has no null case.
	 */
	private boolean refresh;
    private String domainPrefix;

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}
	public OAuthClientVO getClient() {
		return client;
	}
	public void setClient(OAuthClientVO client) {
		this.client = client;
	}
	public boolean isRefresh() {
		return refresh;
	}
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public String getDomainPrefix() {
		return domainPrefix;
	}

	public void setDomainPrefix(String domainPrefix) {
		this.domainPrefix = domainPrefix;
	}

}
