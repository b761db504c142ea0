/*
 * Moves a user's per-privilege attribute between the REST layer and the UserAttribute entity,
 * holding the user id, the privilege id and a string value. The entity constructor flattens the
 * privilege reference to its id, and the audit fields are omitted from the JSON while null.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(value = "UserAttribute", description = "This model holds the privilege attribute of the user.")
public class UserAttributeVO extends InputModel {

	private static final long serialVersionUID = -3359168249460358225L;

	@ApiModelProperty(value = "${UserAttributeVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	private Long id;

	/**
	 * userId and privilegeId are required in the docs and have setters, while id is documented as
	 * read-only.
	 */
	@ApiModelProperty(value = "${UserAttributeVO.userId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
	private Long userId;

	@ApiModelProperty(value = "${UserAttributeVO.privilegeId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
	private Long privilegeId;

	/**
	 * Named attribueValue here and in its accessors, so the JSON key is attribueValue while the
	 * entity calls it attributeValue; the example shows a JSON object kept as a string within the
	 * documented 1 to 2048 characters.
	 */
	@ApiModelProperty(value = "${UserAttributeVO.attribueValue.ApiModelProperty.value}", allowableValues = "range[1, 2048]", required = true, example = "{\"catalogId\":\"1,2\"}", readOnly = false, allowEmptyValue = false)
	private String attribueValue;

	/**
	 * The audit fields are left out of the JSON when null (or 0 for the ids).
	 */
	@ApiModelProperty(value = "${UserAttributeVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Long createdBy;

	@ApiModelProperty(value = "${UserAttributeVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Date createdTimestamp;

	@ApiModelProperty(value = "${UserAttributeVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Long updatedBy;

	@ApiModelProperty(value = "${UserAttributeVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Date updatedTimestamp;

	/**
	 * Needed for binding request bodies. Callers supply userId, privilegeId and attribueValue.
	 */
	public UserAttributeVO() {
	}

	/**
	 * The attribute must reference a privilege; only its id is copied.
	 */
	public UserAttributeVO(UserAttribute userAttribute) {
		this.id = userAttribute.getId();
		this.userId = userAttribute.getUserId();
		// Calls getPrivilege().getId(), so a null privilege throws NullPointerException; for a
		// privilege with id 7, privilegeId becomes 7.
		this.privilegeId = userAttribute.getPrivilege().getId();
		this.attribueValue = userAttribute.getAttributeValue();
		// Audit values are copied as is; null ones are left out of the JSON.
		this.createdBy = userAttribute.getCreatedBy();
		this.createdTimestamp = userAttribute.getCreatedTimestamp();
		this.updatedBy = userAttribute.getUpdatedBy();
		this.updatedTimestamp = userAttribute.getUpdatedTimestamp();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(Long privilegeId) {
		this.privilegeId = privilegeId;
	}

	public String getAttribueValue() {
		return attribueValue;
	}

	public void setAttribueValue(String attribueValue) {
		this.attribueValue = attribueValue;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	/**
	 * Unlike RoleVO, createdBy here has a setter as well as updatedBy.
	 */
	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * The timestamps have getters but no setters, so they come only from the entity constructor.
	 */
	public Date getCreatedTimestamp() {
		return createdTimestamp;
	}

	public Long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedTimestamp() {
		return updatedTimestamp;
	}

}
