/*
 * Request naming a collection id and an optional business id, where the collection id is required
 * and defaults to 0.
 */
package com.renvazo.auth.model.request.collection;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class GetCollectionRequest extends InputModel{

	private static final long serialVersionUID = 8088902054464007104L;
	
	
	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	@NotNull
	@Min(0)
	private Long collectionId = 0l;
	
	private Long businessId;

	
}
