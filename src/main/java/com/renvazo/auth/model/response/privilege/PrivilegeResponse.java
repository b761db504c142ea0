/*
 * Wraps one privilege, converted to its view object, with a response code.
 */
package com.renvazo.auth.model.response.privilege;

import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.core.ResponseModel;

public class PrivilegeResponse extends ResponseModel {
	private static final long serialVersionUID = 1905122041950251850L;
	
	private PrivilegeVO privilege;
	
	public PrivilegeResponse(String responseCode, Privilege responsePrivilege) {
		this.responseCode = responseCode;
		// A null privilege leaves the field null, so the response carries only the code.
		if (null != responsePrivilege) {
			privilege = new PrivilegeVO(responsePrivilege);
		}
	}

	/**
	 * @return the privilege
	 */
	public PrivilegeVO getPrivilege() {
		return privilege;
	}
}
