/*
 * Carries a response code and a single dynamic privilege converted to its view object at
 * construction.
 */
package com.renvazo.auth.model.response.dynamicprivilege;

import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.core.ResponseModel;

public class DynamicPrivilegeResponse extends ResponseModel {
	
	private static final long serialVersionUID = 1257320016770955296L;
	
	private DynamicPrivilegeVO privileges;

	public DynamicPrivilegeResponse(String responseCode, DynamicPrivilege dynamicPrivilege) {
		this.responseCode = responseCode;
		// A null entity leaves privileges null, so the response holds only the code.
		if(null != dynamicPrivilege) {
			privileges = new DynamicPrivilegeVO(dynamicPrivilege);
		}
	}

	/**
	 * @return the privileges
	 */
	public DynamicPrivilegeVO getPrivileges() {
		return privileges;
	}
}
