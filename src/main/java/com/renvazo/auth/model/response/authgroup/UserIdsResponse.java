package com.renvazo.auth.model.response.authgroup;

import com.renvazo.core.ResponseModel;

import java.util.Collection;

public class UserIdsResponse extends ResponseModel {

	private static final long serialVersionUID = -3870915926348551082L;

	private Collection<Long> userIds;

	/**
	 * Leaves both responseCode and userIds null until set.
	 */
	public UserIdsResponse() {
		super();
	}

	/**
	 * @return the userIds
	 */
	public Collection<Long> getUserIds() {
		return userIds;
	}

	/**
	 * Stores the given collection itself, not a copy.
	 */
	public void setUserIds(Collection<Long> userIds) {
		this.userIds = userIds;
	}

}
