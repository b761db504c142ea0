/*
 * Carries one role, its collection and the updating user, with the privilege set ids to apply. The
 * three ids are checked by @Min(0), which rejects negatives but accepts null.
 */
package com.renvazo.auth.model.request.role;

import com.renvazo.core.validation.InputModel;

import java.util.List;

import javax.validation.constraints.Min;

/**
 * The privilege sets to add to or remove from one role.
 */
public class UpdateRoleRequest extends InputModel {

	private static final long serialVersionUID = 7045129938471655102L;

	@Min(0)
	private Long roleId;

	@Min(0)
	private Long collectionId;

	@Min(0)
	private Long updatedBy;

	/**
	 * The setter stores the caller's list itself; it may be null, empty or hold duplicate ids, and
	 * nothing in this class checks it.
	 */
	private List<Long> privilegeSetIds;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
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

	public List<Long> getPrivilegeSetIds() {
		return privilegeSetIds;
	}

	public void setPrivilegeSetIds(List<Long> privilegeSetIds) {
		this.privilegeSetIds = privilegeSetIds;
	}

}
