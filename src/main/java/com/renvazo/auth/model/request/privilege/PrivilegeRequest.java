/*
 * Wraps one privilege value object as request input.
 */
package com.renvazo.auth.model.request.privilege;

import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.core.validation.InputModel;

import javax.validation.Valid;

public class PrivilegeRequest extends InputModel {

	private static final long serialVersionUID = -7977655348229315568L;
	
	@Valid
	private PrivilegeVO privilege;

	public PrivilegeVO getPrivilege() {
		return privilege;
	}

	public void setPrivilege(PrivilegeVO privilege) {
		this.privilege = privilege;
	}
	
}
