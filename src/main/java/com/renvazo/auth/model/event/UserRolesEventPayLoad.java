/*
 * Carries the added, removed and updated user role lists for an event, where each list is copied
 * only when it has entries. A null or empty input leaves its field null, so consumers must check
 * each getter for null rather than for an empty list.
 */
package com.renvazo.auth.model.event;

import com.renvazo.auth.model.rest.entities.UserRolesVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserRolesEventPayLoad implements Serializable {

	private static final long serialVersionUID = -4508013978584510908L;

	private List<UserRolesVO> added;
	private List<UserRolesVO> removed;
	private List<UserRolesVO> updated;

	public UserRolesEventPayLoad(List<UserRolesVO> addedUserRolesList, List<UserRolesVO> removedUserRolesList,
			List<UserRolesVO> updatedUserRolesList) {
		
		// The copy stops later changes to the caller's list from reaching this payload, but the
		// UserRolesVO elements are still shared.
		if (addedUserRolesList != null && !addedUserRolesList.isEmpty())
			this.added = new ArrayList<UserRolesVO>(addedUserRolesList);
		if (removedUserRolesList != null && !removedUserRolesList.isEmpty())
			this.removed = new ArrayList<UserRolesVO>(removedUserRolesList);
		if (updatedUserRolesList != null && !updatedUserRolesList.isEmpty())
			this.updated = new ArrayList<UserRolesVO>(updatedUserRolesList);
		
	}

	public List<UserRolesVO> getAdded() {
		return added;
	}

	public List<UserRolesVO> getRemoved() {
		return removed;
	}

	public List<UserRolesVO> getUpdated() {
		return updated;
	}

}
