/*
 * Builds a response code plus privilege view objects converted from entities in the constructor.
 */
package com.renvazo.auth.model.response.privilege;

import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PrivilegesResponse extends ResponseModel {
	private static final long serialVersionUID = 6312832552457525780L;
	
	private List<PrivilegeVO> privileges;
	
	public PrivilegesResponse(String responseCode, List<Privilege> privileges) {
		this.responseCode = responseCode;
		// Null or empty input leaves privileges null; null elements are dropped, so the list may
		// be shorter than the input, e.g. three entities with one null give two.
		if (null != privileges && !privileges.isEmpty()) {
			this.privileges = new ArrayList<PrivilegeVO>();
			for (Privilege privilege : privileges) {
				if (null != privilege) {
					this.privileges.add(new PrivilegeVO(privilege));
				}
			}
		}
	}

	/**
	 * @return the privileges
	 */
	public List<PrivilegeVO> getPrivileges() {
		return privileges;
	}
}
