package com.renvazo.auth.model.response.userrole;

import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UsersRolesResponse extends ResponseModel {

	private static final long serialVersionUID = -6480218843906515704L;

	private List<UserRolesVO> userRoles;

	/**
	 * The number of users over all pages, which the controller sends as a header.
	 */
	private long count;

	/**
	 * The count is the number of users among the given roles.
	 */
	public UsersRolesResponse(List<UserRole> userRoles, String responseCode) {
		this.responseCode = responseCode;
		this.userRoles = groupByUser(userRoles);
		this.count = null == this.userRoles ? 0L : this.userRoles.size();
	}

	/**
	 * A null count counts as 0.
	 */
	public UsersRolesResponse(List<UserRole> userRoles, Long count, String responseCode) {
		this.responseCode = responseCode;
		this.userRoles = groupByUser(userRoles);
		this.count = null == count ? 0L : count;
	}

	/**
	 * One entry per user, in the order each user first appears among the roles, with the roles in
	 * their given order. A null or empty list gives null; null roles are skipped.
	 */
	private static List<UserRolesVO> groupByUser(List<UserRole> userRoles) {
		if (null == userRoles || userRoles.isEmpty()) {
			return null;
		}
		Map<Long, UserRolesVO> rolesByUser = new LinkedHashMap<>();
		for (UserRole userRole : userRoles) {
			if (null != userRole) {
				UserRolesVO userRolesVO = rolesByUser.computeIfAbsent(userRole.getUserId(), userId -> {
					UserRolesVO rolesOfUser = new UserRolesVO();
					rolesOfUser.setUserId(userId);
					rolesOfUser.setRoles(new LinkedHashSet<UserRoleVO>());
					return rolesOfUser;
				});
				userRolesVO.getRoles().add(new UserRoleVO(userRole));
			}
		}
		return new ArrayList<>(rolesByUser.values());
	}

	/**
	 * @return the userRoles
	 */
	public List<UserRolesVO> getUserRoles() {
		return userRoles;
	}

	/**
	 * @return the count
	 */
	public long getCount() {
		return count;
	}

}
