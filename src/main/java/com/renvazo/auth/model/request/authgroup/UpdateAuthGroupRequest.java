/*
 * Request to update an auth group, holding a group id, an optional collection id and the id of the
 * updating user, each constrained to be at least 0.
 */
package com.renvazo.auth.model.request.authgroup;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class UpdateAuthGroupRequest extends InputModel {

	private static final long serialVersionUID = 1270748434283434727L;
	
	@Min(0)
	private long groupId;
	
	@Min(0)
	private Long collectionId;
	
	
	@Min(0)
	private Long updatedBy;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}
	
	
}
