/*
 * Carries a role-based access control privilege between the REST API and the Privilege entity: the
 * service, entity and action it covers, a numeric level, a condition flag, a description and audit
 * fields. The entity constructor copies all of these for responses, and the no-argument
 * constructor plus the setters serve request binding. The id, audit, entity and description fields
 * are protected, so subclasses can read them directly; service, action, level and conditionFlag
 * are private.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(value = "Privilege", description = "Privilege is the entity of this microservice, "
		+ "which holds API specific access information for the role-based access control.")
public class PrivilegeVO extends InputModel {
	private static final long serialVersionUID = 5379852826446791824L;
	/**
	 * Exposed in JSON as "id" rather than privilegeId.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonProperty(value = "id")
	protected Long privilegeId;
	/**
	 * NON_DEFAULT leaves this property out of serialized JSON while it is null; the same holds for
	 * the other three audit fields.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "createdBy")
	protected Long privilegeCreatedBy;
	/**
	 * Has only a getter; in Java code it is set only by the entity constructor.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "createdTimestamp")
	protected Date privilegeCreatedTimestamp;
	@ApiModelProperty(value = "${PrivilegeVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "updatedBy")
	protected Long privilegeUpdatedBy;
	@ApiModelProperty(value = "${PrivilegeVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "updatedTimestamp")
	protected Date privilegeUpdatedTimestamp;
	/**
	 * The allowableValues range is a documentation hint for the name's length; required is also
	 * documentation only.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.entity.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "privilege", readOnly = false)
	protected String entity;
	@ApiModelProperty(value = "${PrivilegeVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "Authorization privilege for view privilege", readOnly = false, allowEmptyValue = true)
	protected String description;
	@ApiModelProperty(value = "${PrivilegeVO.service.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "auth", readOnly = false)
	private String service;
	@ApiModelProperty(value = "${PrivilegeVO.action.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "view", readOnly = false)
	private String action;
	/**
	 * A Long wrapper, so it stays null when a request omits it.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.level.ApiModelProperty.value}", required = true, example = "100", readOnly = false)
	private Long level;
	/**
	 * A primitive boolean, so it is false unless the entity constructor copies a true value; no
	 * setter is defined.
	 */
	@ApiModelProperty(value = "${PrivilegeVO.conditionFlag.ApiModelProperty.value}", required = false, example = "false", readOnly = false, allowEmptyValue = true)
	private boolean conditionFlag;

	/**
	 * privilege must be non-null. Every field is copied one to one, and the flag is read through
	 * isConditionFlag().
	 */
	public PrivilegeVO(Privilege privilege) {
		this.privilegeId = privilege.getId();
		this.entity = privilege.getEntity();
		this.description = privilege.getDescription();
		this.service = privilege.getService();
		this.action = privilege.getAction();
		this.privilegeCreatedBy = privilege.getCreatedBy();
		this.privilegeUpdatedBy = privilege.getUpdatedBy();
		this.privilegeCreatedTimestamp = privilege.getCreatedTimestamp();
		this.privilegeUpdatedTimestamp = privilege.getUpdatedTimestamp();
		this.level = privilege.getLevel();
		this.conditionFlag = privilege.isConditionFlag();
	}

	/**
	 * Used for request binding; the object fields start as null and conditionFlag as false.
	 */
	public PrivilegeVO() {
	}

	public Long getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(Long privilegeId) {
		this.privilegeId = privilegeId;
	}

	public Long getPrivilegeCreatedBy() {
		return privilegeCreatedBy;
	}

	public void setPrivilegeCreatedBy(Long privilegeCreatedBy) {
		this.privilegeCreatedBy = privilegeCreatedBy;
	}

	public Date getPrivilegeCreatedTimestamp() {
		return privilegeCreatedTimestamp;
	}

	public Long getPrivilegeUpdatedBy() {
		return privilegeUpdatedBy;
	}

	public void setPrivilegeUpdatedBy(Long privilegeUpdatedBy) {
		this.privilegeUpdatedBy = privilegeUpdatedBy;
	}

	public Date getPrivilegeUpdatedTimestamp() {
		return privilegeUpdatedTimestamp;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getLevel() {
		return level;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public boolean isConditionFlag() {
		return conditionFlag;
	}

}
