/*
 * Wraps one privilege set value object as request input.
 */
package com.renvazo.auth.model.request.privilegeset;

import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.core.validation.InputModel;

import javax.validation.Valid;

public class PrivilegeSetRequest extends InputModel {

	private static final long serialVersionUID = 2606202600769556531L;
	
	@Valid
	private PrivilegeSetVO privilegeSet;

	public PrivilegeSetVO getPrivilegeSet() {
		return privilegeSet;
	}

	public void setPrivilegeSet(PrivilegeSetVO privilegeSet) {
		this.privilegeSet = privilegeSet;
	}
	
}
