package com.renvazo.auth.model.response.privilegeset;

import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.core.ResponseModel;

public class PrivilegeSetResponse extends ResponseModel {

	private static final long serialVersionUID = 2046519783385142907L;

	private PrivilegeSetVO privilegeSet;

	/**
	 * A null privilege set leaves privilegeSet null while the response code is still set.
	 */
	public PrivilegeSetResponse(String responseCode, PrivilegeSet privilegeSet) {
		this.responseCode = responseCode;
		if (null != privilegeSet) {
			this.privilegeSet = new PrivilegeSetVO(privilegeSet);
		}
	}

	/**
	 * @return the privilegeSet
	 */
	public PrivilegeSetVO getPrivilegeSet() {
		return privilegeSet;
	}

}
