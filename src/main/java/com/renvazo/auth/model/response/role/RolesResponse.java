package com.renvazo.auth.model.response.role;

import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class RolesResponse extends ResponseModel {

	private static final long serialVersionUID = -1348832976410205638L;

	private List<RoleVO> roles;

	/**
	 * The number of matching roles over all pages, which the controller sends as a header.
	 */
	private long totalCount;

	/**
	 * The roles without their privileges; the total count is the number of roles given.
	 */
	public RolesResponse(String responseCode, List<Role> roles) {
		this(responseCode, roles, false, null == roles ? 0L : roles.size());
	}

	/**
	 * A null or empty list leaves roles null. Null entries are skipped.
	 */
	public RolesResponse(String responseCode, List<Role> roles, boolean loadPrivileges, long totalCount) {
		this.responseCode = responseCode;
		this.totalCount = totalCount;
		if (null != roles && !roles.isEmpty()) {
			this.roles = new ArrayList<RoleVO>();
			for (Role role : roles) {
				if (null != role) {
					this.roles.add(new RoleVO(role, loadPrivileges));
				}
			}
		}
	}

	/**
	 * @return the roles
	 */
	public List<RoleVO> getRoles() {
		return roles;
	}

	/**
	 * @return the totalCount
	 */
	public long getTotalCount() {
		return totalCount;
	}

}
