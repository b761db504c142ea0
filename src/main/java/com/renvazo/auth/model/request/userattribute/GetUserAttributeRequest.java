/*
 * Wraps a user attribute value object as lookup input, on top of the fields the request data base
 * type holds.
 */
package com.renvazo.auth.model.request.userattribute;

import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;

public class GetUserAttributeRequest extends RequestData {
	
	private static final long serialVersionUID = -2074914757547136774L;
	
	/**
	 * Null until set.
	 */
	private UserAttributeVO userAttribute;

	public UserAttributeVO getUserAttribute() {
		return userAttribute;
	}

	public void setUserAttribute(UserAttributeVO userAttribute) {
		this.userAttribute = userAttribute;
	}
	
}
