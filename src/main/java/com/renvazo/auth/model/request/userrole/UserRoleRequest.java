/*
 * Describes the roles of one user within a collection and a business, built in one step through
 * the constructor. The constructor stamps the user id onto each role it receives, so every stored
 * role points at the request's user. After construction, only the auth token and the store id can
 * change.
 */
package com.renvazo.auth.model.request.userrole;

import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.core.validation.InputModel;

import java.util.HashSet;
import java.util.Set;

import javax.validation.constraints.Min;

public class UserRoleRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	private Long collectionId;

	@Min(0)
	private Long businessId;

	@Min(0)
	private Long userId;

	private String authToken;

	private Long storeId;

	private Set<UserRoleVO> userRoles;

	public UserRoleRequest(Long userId, Set<UserRoleVO> userRoles, Long collectionId, Long businessId) {
		super();
		this.businessId = businessId;
		this.collectionId = collectionId;
		this.userId = userId;
		// A null role set leaves userRoles null rather than empty.
		if (userRoles != null) {
			// A fresh HashSet is built, so later adds to or removes from the caller's set do not
			// show up here. The role objects themselves are still shared.
			this.userRoles = new HashSet<UserRoleVO>();
			userRoles.forEach(userRole -> {
				// The caller's role object is changed in place before it is added. For example, a
				// role passed with user 5 into a request for user 7 ends up with user 7, both here
				// and in the caller's set.
				userRole.setUserId(userId);
				this.userRoles.add(userRole);
			});
		}
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	/**
	 * Returns the internal set itself, so changes a caller makes to it alter this request.
	 */
	public Set<UserRoleVO> getUserRoles() {
		return userRoles;
	}

}
