package com.renvazo.auth.model.response.role;

import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.core.ResponseModel;

public class RoleResponse extends ResponseModel {

	private static final long serialVersionUID = 5561208264094307719L;

	private RoleVO role;

	/**
	 * A response code without a role.
	 */
	public RoleResponse(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * The role without its privileges; a null role leaves role null.
	 */
	public RoleResponse(String responseCode, Role role) {
		this(responseCode, role, false);
	}

	/**
	 * With loadPrivileges the role's privileges are included. A null role leaves role null while
	 * the response code is still set.
	 */
	public RoleResponse(String responseCode, Role role, boolean loadPrivileges) {
		this.responseCode = responseCode;
		if (null != role) {
			this.role = new RoleVO(role, loadPrivileges);
		}
	}

	/**
	 * @return the role
	 */
	public RoleVO getRole() {
		return role;
	}

}
