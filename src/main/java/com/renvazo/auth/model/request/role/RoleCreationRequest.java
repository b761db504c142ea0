/*
 * Pairs a role to create with its collection id. No setters exist, so both values are fixed once
 * the object is constructed.
 */
package com.renvazo.auth.model.request.role;

import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.core.validation.InputModel;

public class RoleCreationRequest extends InputModel {

	private static final long serialVersionUID = -511712767101082311L;

	private RoleVO request;

	private Long collectionId;

	/**
	 * As the only constructor, it makes callers supply both values up front. Either value may
	 * still be null.
	 */
	public RoleCreationRequest(RoleVO request, Long collectionId) {
		this.request = request;
		this.collectionId = collectionId;
	}

	public RoleVO getRequest() {
		return request;
	}

	public Long getCollectionId() {
		return collectionId;
	}

}
