/*
 * Identifies a role within a collection and says whether that role's privileges should be loaded
 * as well.
 */
package com.renvazo.auth.model.request.role;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class RoleIdRequest extends InputModel{

	private static final long serialVersionUID = 4336740097751115929L;

	@Min(0)
	private Long roleId;
	
	@Min(0)
	private Long collectionId;

	/**
	 * A primitive boolean that defaults to false unless a caller sets it.
	 */
	private boolean loadPrivileges;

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

	public boolean isLoadPrivileges() {
		return loadPrivileges;
	}

	public void setLoadPrivileges(boolean loadPrivileges) {
		this.loadPrivileges = loadPrivileges;
	}

	
}
