/*
 * Converts a list of group attribute entities into view objects under a response code.
 */
package com.renvazo.auth.model.response.groupattribute;

import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class GroupAttributesResponse extends ResponseModel {
	
	private static final long serialVersionUID = 6312832513457525780L;
	
	private List<GroupAttributeVO> groupAttributes;

	public GroupAttributesResponse(String responseCode, List<GroupAttribute> groupAttributes) {
		this.responseCode = responseCode;
		// Only a null list leaves groupAttributes null; an empty list gives an empty list, unlike
		// the empty check in the similar responses here, and null elements are skipped.
		if (null != groupAttributes) {
			this.groupAttributes = new ArrayList<GroupAttributeVO>();
			for (GroupAttribute groupAttr : groupAttributes) {
				if (null != groupAttr) {
					this.groupAttributes.add(new GroupAttributeVO(groupAttr));
				}
			}
		}
	}

	/**
	 * @return the groupAttributes
	 */
	public List<GroupAttributeVO> getGroupAttributes() {
		return groupAttributes;
	}

}
