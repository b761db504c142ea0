/*
 * Builds a list response of auth group view objects plus a response code, converting each entity
 * in the constructor.
 */
package com.renvazo.auth.model.response.authgroup;

import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class AuthGroupsResponse extends ResponseModel {
	
	private static final long serialVersionUID = 6312832513457525780L;

	private List<AuthGroupVO> groups;
	
	public AuthGroupsResponse(String responseCode, List<AuthGroup> groups) {
		this.responseCode = responseCode;
		// Null or empty input leaves groups null rather than an empty list; null elements are
		// skipped, so [a, null, b] yields two entries.
		if (null != groups && !groups.isEmpty()) {
			this.groups  = new ArrayList<AuthGroupVO>();
			for (AuthGroup group : groups) {
				if (null != group) {
					this.groups.add(new AuthGroupVO(group));
				}
			}
		}
	}

	/**
	 * @return the groups
	 */
	public List<AuthGroupVO> getGroups() {
		return groups;
	}
}
