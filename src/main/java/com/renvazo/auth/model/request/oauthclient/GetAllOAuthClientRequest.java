package com.renvazo.auth.model.request.oauthclient;

import com.renvazo.auth.model.request.GetAllRequest;

/**
 * Lists the OpenID clients of one collection. The domain prefix is the URL the request came to,
 * which the response puts in front of each client's JWKS path.
 */
public class GetAllOAuthClientRequest extends GetAllRequest {

	private static final long serialVersionUID = 5817394428716209310L;

	private Long collectionId;

	private String domainPrefix;

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public String getDomainPrefix() {
		return domainPrefix;
	}

	public void setDomainPrefix(String domainPrefix) {
		this.domainPrefix = domainPrefix;
	}

}
