/*
 * Request holding a property name plus a collection id and a business id, with no validation
 * constraints.
 */
package com.renvazo.auth.model.request.collectionproperty;

import com.renvazo.core.validation.InputModel;

public class GetCollectionPropertyRequest extends InputModel{
	
	private static final long serialVersionUID = 1782767097416005949L;

	private String name;
	
	/**
	 * Both ids are primitives that default to 0 when unset, so a missing value cannot be told
	 * apart from 0, while name may stay null.
	 */
	private long collectionId;
	
	private long businessId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}

	public long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}
	
	
}
