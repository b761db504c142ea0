/*
 * Wraps a group attribute value object as lookup input. It adds a locale to whatever the request
 * data base type already holds.
 */
package com.renvazo.auth.model.request.groupattribute;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;

import io.swagger.annotations.ApiModelProperty;

public class GetGroupAttributeRequest extends RequestData {
	
	private static final long serialVersionUID = 8630026909928650948L;

	@ApiModelProperty(value = "API Response and error messages will be responded in the locale mentioned in this parameter. Locale needs to be mentioned in <a href=\\\\\\\\\\\\\\\""
			+ "http://www.oracle.com/technetwork/java/javase/java8locales-2095355.html\\\\\\\\\\\\\\\">Java standard locale</a>"
			+ " format.", required = false, readOnly = false)
	@JsonIgnore
	private String locale;
	
	/**
	 * Attribute criteria for the lookup. It is null until a caller sets it.
	 */
	private GroupAttributeVO groupAttribute;

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public GroupAttributeVO getGroupAttribute() {
		return groupAttribute;
	}

	public void setGroupAttribute(GroupAttributeVO groupAttribute) {
		this.groupAttribute = groupAttribute;
	}
	
}
