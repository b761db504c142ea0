/*
 * Names one auth group, its collection and the updating user, with the user ids to apply. Each of
 * the three ids carries @Min(0), which rejects negative values but lets a null pass, as Bean
 * Validation treats null as valid.
 */
package com.renvazo.auth.model.request.authgroup;

import com.renvazo.core.validation.InputModel;

import java.util.List;

import javax.validation.constraints.Min;

/**
 * The user ids to add to or remove from one auth group.
 */
public class UpdateAuthGroupUsersRequest extends InputModel {

	private static final long serialVersionUID = 2950172231865893021L;

	@Min(0)
	private Long groupId;

	@Min(0)
	private Long collectionId;

	@Min(0)
	private Long updatedBy;

	/**
	 * The setter stores the caller's list itself; it may be null, empty or repeat an id, and
	 * nothing here checks it.
	 */
	private List<Long> userIds;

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

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public List<Long> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<Long> userIds) {
		this.userIds = userIds;
	}

}
