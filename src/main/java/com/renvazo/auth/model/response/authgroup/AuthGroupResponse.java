/*
 * Wraps a single auth group in a response that carries a response code, converting the entity to
 * its view object when constructed.
 */
package com.renvazo.auth.model.response.authgroup;

import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.core.ResponseModel;

public class AuthGroupResponse extends ResponseModel {

	private static final long serialVersionUID = 6312832513457525780L;

	private AuthGroupVO group;

	public AuthGroupResponse(String responseCode, AuthGroup group) {
		this.responseCode = responseCode;
		// A null group leaves the field null, so the response holds only the code.
		if (null != group) {
			this.group = new AuthGroupVO(group);
		}
	}

	/**
	 * @return the group
	 */
	public AuthGroupVO getGroup() {
		return group;
	}
}
