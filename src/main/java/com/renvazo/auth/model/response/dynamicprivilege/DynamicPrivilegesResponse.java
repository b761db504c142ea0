/*
 * Builds a response code plus a list of dynamic privilege view objects, converting each entity
 * once in the constructor; the getter returns that same list.
 */
package com.renvazo.auth.model.response.dynamicprivilege;

import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicPrivilegesResponse extends ResponseModel{
	
	
	private static final long serialVersionUID = 6312832513457525780L;
	
	private List<DynamicPrivilegeVO> dynamicPrivileges;

	public DynamicPrivilegesResponse(String responseCode, List<DynamicPrivilege> dynamicPrivileges) {
		this.responseCode = responseCode;
		// Null and empty input both leave the list null rather than empty; null elements are
		// skipped, so two entities with one null produce a one-element list.
		if (null != dynamicPrivileges && !dynamicPrivileges.isEmpty()) {
			this.dynamicPrivileges = new ArrayList<DynamicPrivilegeVO>();
			for (DynamicPrivilege dynamicPrivilege : dynamicPrivileges) {
				if (null != dynamicPrivilege) {
					this.dynamicPrivileges.add(new DynamicPrivilegeVO(dynamicPrivilege));
				}
			}
		}
	}

	/**
	 * @return the dynamicPrivileges
	 */
	public List<DynamicPrivilegeVO> getDynamicPrivileges() {
		return dynamicPrivileges;
	}

}
