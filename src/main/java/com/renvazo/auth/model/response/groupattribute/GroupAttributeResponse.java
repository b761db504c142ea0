/*
 * Holds a response code and one group attribute view object; the two-argument constructor converts
 * the entity, while the no-argument one sets neither field itself.
 */
package com.renvazo.auth.model.response.groupattribute;

import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
import com.renvazo.core.ResponseModel;

public class GroupAttributeResponse extends ResponseModel {

	private static final long serialVersionUID = 1257320016770955296L;

	private GroupAttributeVO groupAttribute;

	/**
	 * Does nothing beyond the superclass constructor, so groupAttribute stays null.
	 */
	public GroupAttributeResponse() {
		super();
	}
	public GroupAttributeResponse(String responseCode, GroupAttribute groupAttribute) {
		this.responseCode = responseCode;
		// A null entity leaves groupAttribute null while the code is still set.
		if (null != groupAttribute) {
			this.groupAttribute = new GroupAttributeVO(groupAttribute);
		}
	}

	/**
	 * @return the groupAttribute
	 */
	public GroupAttributeVO getGroupAttribute() {
		return groupAttribute;
	}

}
