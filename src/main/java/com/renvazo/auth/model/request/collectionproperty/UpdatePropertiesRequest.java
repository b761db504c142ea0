/*
 * Request carrying a list of collection property value objects with the collection and business
 * ids they belong to, and no validation constraints.
 */
package com.renvazo.auth.model.request.collectionproperty;

import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.core.validation.InputModel;

import java.util.List;

public class UpdatePropertiesRequest extends InputModel {

	private static final long serialVersionUID = 4704816422630159367L;

	/**
	 * Boxed, so collectionId may be null, while the primitive businessId defaults to 0 when unset.
	 */
	private Long collectionId;

	private long businessId;

	private List<CollectionPropertyVO> properties;

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(long businessId) {
		this.businessId = businessId;
	}

	public List<CollectionPropertyVO> getProperties() {
		return properties;
	}

	/**
	 * Stores the caller's list itself and the getter returns that same list, so changes made on
	 * either side are seen by the other.
	 */
	public void setProperties(List<CollectionPropertyVO> properties) {
		this.properties = properties;
	}

}
