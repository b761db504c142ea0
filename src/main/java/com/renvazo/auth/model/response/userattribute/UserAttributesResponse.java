package com.renvazo.auth.model.response.userattribute;

import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class UserAttributesResponse extends ResponseModel {

	private static final long serialVersionUID = -5946153720184420962L;

	private List<UserAttributeVO> userAttributes;

	/**
	 * Only a null list leaves userAttributes null, and an empty input gives an empty list. Null
	 * entries are skipped.
	 */
	public UserAttributesResponse(String responseCode, List<UserAttribute> userAttributes) {
		this.responseCode = responseCode;
		if (null != userAttributes) {
			this.userAttributes = new ArrayList<UserAttributeVO>();
			for (UserAttribute userAttribute : userAttributes) {
				if (null != userAttribute) {
					this.userAttributes.add(new UserAttributeVO(userAttribute));
				}
			}
		}
	}

	/**
	 * @return the userAttributes
	 */
	public List<UserAttributeVO> getUserAttributes() {
		return userAttributes;
	}

}
