/*
 * Pairs one user id with that user's role assignments, as bound from a request body.
 */
package com.renvazo.auth.model.rest.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Set;

/**
 * The roles of one user.
 */
@ApiModel(value = "UserRoles", description = "This model contains a user id together with the roles of that user.")
public class UserRolesVO implements Serializable {

	private static final long serialVersionUID = 6082270193564417305L;

	@ApiModelProperty(value = "${UserRolesVO.userId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
	private Long userId;

	/**
	 * Bound as a Set, so roles equal under UserRoleVO.equals collapse into one: two entries
	 * matching in every compared field but with different attributes leave a single entry.
	 */
	@ApiModelProperty(value = "${UserRolesVO.roles.ApiModelProperty.value}", required = true, readOnly = false, allowEmptyValue = false)
	private Set<UserRoleVO> roles;

	/**
	 * Needed for binding request bodies.
	 */
	public UserRolesVO() {
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Returns the set itself, not a copy.
	 */
	public Set<UserRoleVO> getRoles() {
		return roles;
	}

	public void setRoles(Set<UserRoleVO> roles) {
		this.roles = roles;
	}

}
