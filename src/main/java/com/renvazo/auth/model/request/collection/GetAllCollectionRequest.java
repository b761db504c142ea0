package com.renvazo.auth.model.request.collection;

import com.renvazo.auth.model.request.GetAllRequest;

/**
 * Lists the collections of one business; a null business id lists them all.
 */
public class GetAllCollectionRequest extends GetAllRequest {

	private static final long serialVersionUID = -2716305349150913687L;

	private Long businessId;

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

}
