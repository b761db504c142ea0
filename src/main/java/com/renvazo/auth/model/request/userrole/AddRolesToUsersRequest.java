/*
 * Carries a batch of user-role assignments for one collection, plus a store id and an auth token
 * that travel with the call. Only collectionId has a declared constraint.
 */
package com.renvazo.auth.model.request.userrole;

import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.core.validation.InputModel;

import java.util.List;

import javax.validation.constraints.Min;

public class AddRolesToUsersRequest extends InputModel{

	private static final long serialVersionUID = 1L;

	/**
	 * Only negative values are rejected here; null passes.
	 */
	@Min(0)
	private Long collectionId;
	
	private Long storeId;
	
	private String authToken;
	
	/**
	 * Each element is a user-roles value object. The setter stores the given list reference
	 * itself, so no copy is made.
	 */
	private List<UserRolesVO> userRoles;

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public List<UserRolesVO> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(List<UserRolesVO> userRoles) {
		this.userRoles = userRoles;
	}
	
}
