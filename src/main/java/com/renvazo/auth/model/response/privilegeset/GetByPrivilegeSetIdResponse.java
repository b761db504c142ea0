package com.renvazo.auth.model.response.privilegeset;

import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.rest.entities.GetFullPrivilegeSetVO;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.core.ResponseModel;

public class GetByPrivilegeSetIdResponse extends ResponseModel {

	private static final long serialVersionUID = -5205834661935248160L;

	private PrivilegeSetVO privilegeSet;

	private GetFullPrivilegeSetVO privilegeDependency;

	/**
	 * With loadDependency the set is returned with its privileges (privilegeDependency), otherwise
	 * alone (privilegeSet); the other field stays null. A null set leaves both null.
	 */
	public GetByPrivilegeSetIdResponse(String responseCode, PrivilegeSet privilegeSet, boolean loadDependency) {
		this.responseCode = responseCode;
		if (null != privilegeSet) {
			if (loadDependency) {
				this.privilegeDependency = new GetFullPrivilegeSetVO(privilegeSet);
			} else {
				this.privilegeSet = new PrivilegeSetVO(privilegeSet);
			}
		}
	}

	/**
	 * @return the privilegeSet
	 */
	public PrivilegeSetVO getPrivilegeSet() {
		return privilegeSet;
	}

	/**
	 * @return the privilegeDependency
	 */
	public GetFullPrivilegeSetVO getPrivilegeDependency() {
		return privilegeDependency;
	}

}
