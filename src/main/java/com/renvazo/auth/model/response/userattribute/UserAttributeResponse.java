package com.renvazo.auth.model.response.userattribute;

import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
import com.renvazo.core.ResponseModel;

public class UserAttributeResponse extends ResponseModel {

	private static final long serialVersionUID = 8172635471920331586L;

	private UserAttributeVO userAttribute;

	/**
	 * Leaves both responseCode and userAttribute at their defaults.
	 */
	public UserAttributeResponse() {
		super();
	}

	/**
	 * A null attribute leaves userAttribute null while the response code is still recorded.
	 */
	public UserAttributeResponse(String responseCode, UserAttribute userAttribute) {
		this.responseCode = responseCode;
		if (null != userAttribute) {
			this.userAttribute = new UserAttributeVO(userAttribute);
		}
	}

	/**
	 * @return the userAttribute
	 */
	public UserAttributeVO getUserAttribute() {
		return userAttribute;
	}

}
