/*
 * Holds the inputs for fetching an OAuth client: the collection it belongs to, the client id, a
 * domain prefix and a locale. Every field starts null and is filled only through its setter.
 */
package com.renvazo.auth.model.request.oauthclient;

import com.renvazo.core.validation.InputModel;

public class GetOAuthClientRequest extends InputModel {

	private static final long serialVersionUID = 578152227248093068L;
	
	/**
	 * Boxed so that an absent collection stays null instead of defaulting to zero.
	 */
	private Long collectionId;
	private String clientId;
	private String locale;
    private String domainPrefix;

	public Long getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getDomainPrefix() {
		return domainPrefix;
	}

	public void setDomainPrefix(String domainPrefix) {
		this.domainPrefix = domainPrefix;
	}
	
}
