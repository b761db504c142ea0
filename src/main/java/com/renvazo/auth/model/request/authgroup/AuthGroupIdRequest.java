/*
 * Request holding a group id and a collection id, each checked to be at least 0 when validated.
 */
package com.renvazo.auth.model.request.authgroup;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class AuthGroupIdRequest extends InputModel {

private static final long serialVersionUID = 9138313684845146097L;
	
	@Min(0)
	private Long groupId;
	
	@Min(0)
	private Long collectionId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	
}
