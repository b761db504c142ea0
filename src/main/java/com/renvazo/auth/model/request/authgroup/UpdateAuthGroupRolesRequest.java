/*
 * Names one auth group, its collection and the updating user, with the role ids to apply. The
 * three ids carry @Min(0), which rejects negatives but lets a null pass, as Bean Validation treats
 * null as valid.
 */
package com.renvazo.auth.model.request.authgroup;

import com.renvazo.core.validation.InputModel;

import java.util.List;

import javax.validation.constraints.Min;

/**
 * The roles to add to or remove from one auth group.
 */
public class UpdateAuthGroupRolesRequest extends InputModel {

	private static final long serialVersionUID = -4213270349958761322L;

	@Min(0)
	private Long groupId;

	@Min(0)
	private Long collectionId;

	@Min(0)
	private Long updatedBy;

	/**
	 * The setter stores the caller's list itself; it may be null, empty or hold duplicates, and
	 * nothing here checks it.
	 */
	private List<Long> roleIds;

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

	public List<Long> getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(List<Long> roleIds) {
		this.roleIds = roleIds;
	}

}
