/*
 * Maps an auth group entity to its REST form and back. The entity constructor copies id, name,
 * description, collection id and audit fields, while the no-arg constructor and setters serve
 * request binding. Jackson sends the Java fields under shorter JSON names such as id, name and
 * createdBy. Swagger annotations describe each field, taking their text from ${...} placeholder
 * keys.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * The API docs show this model as "AuthGroup", not under the class name.
 */
@ApiModel(value = "AuthGroup", description = "This model holds the auth group details, such as name, description, etc.")
public class AuthGroupVO extends InputModel {

	private static final long serialVersionUID = -4932166120743528491L;

	/**
	 * readOnly only affects the Swagger docs; Jackson will still bind an id sent in a request
	 * body.
	 */
	@ApiModelProperty(value = "${AuthGroupVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonProperty(value = "id")
	private Long authGroupId;

	/**
	 * The range and required flag only describe the API; the field has no Bean Validation
	 * annotation, so binding accepts a name of any length or none.
	 */
	@ApiModelProperty(value = "${AuthGroupVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "Store managers", readOnly = false, allowEmptyValue = false)
	@JsonProperty(value = "name")
	private String authGroupName;

	@ApiModelProperty(value = "${AuthGroupVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "Managers of all stores", readOnly = false, allowEmptyValue = true)
	@JsonProperty(value = "description")
	private String authGroupDescription;

	@ApiModelProperty(value = "${AuthGroupVO.collectionId.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	private Long collectionId;

	/**
	 * The audit fields are left out of the JSON when null (or 0 for the ids).
	 */
	@ApiModelProperty(value = "${AuthGroupVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "createdBy")
	private Long authGroupCreatedBy;

	/**
	 * NON_DEFAULT drops a Date only when it is null.
	 */
	@ApiModelProperty(value = "${AuthGroupVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "createdTimestamp")
	private Date authGroupCreatedTimestamp;

	@ApiModelProperty(value = "${AuthGroupVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "updatedBy")
	private Long authGroupUpdatedBy;

	@ApiModelProperty(value = "${AuthGroupVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	@JsonProperty(value = "updatedTimestamp")
	private Date authGroupUpdatedTimestamp;

	/**
	 * Needed for binding request bodies. Callers supply the name and description.
	 */
	public AuthGroupVO() {
	}

	/**
	 * The group must have a collection; only its id is copied.
	 */
	public AuthGroupVO(AuthGroup authGroup) {
		// A null authGroup throws NullPointerException on this first read.
		this.authGroupId = authGroup.getId();
		this.authGroupName = authGroup.getName();
		this.authGroupDescription = authGroup.getDescription();
		// A group whose collection is null throws NullPointerException here, after id, name and
		// description are already set.
		this.collectionId = authGroup.getCollection().getId();
		this.authGroupCreatedBy = authGroup.getCreatedBy();
		this.authGroupCreatedTimestamp = authGroup.getCreatedTimestamp();
		this.authGroupUpdatedBy = authGroup.getUpdatedBy();
		this.authGroupUpdatedTimestamp = authGroup.getUpdatedTimestamp();
	}

	/**
	 * Jackson ties this getter to the renamed field through the shared name authGroupId, so the
	 * value is written once as "id", not as a second property.
	 */
	public Long getAuthGroupId() {
		return authGroupId;
	}

	public void setAuthGroupId(Long authGroupId) {
		this.authGroupId = authGroupId;
	}

	public String getAuthGroupName() {
		return authGroupName;
	}

	public void setAuthGroupName(String authGroupName) {
		this.authGroupName = authGroupName;
	}

	public String getAuthGroupDescription() {
		return authGroupDescription;
	}

	public void setAuthGroupDescription(String authGroupDescription) {
		this.authGroupDescription = authGroupDescription;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public Long getAuthGroupCreatedBy() {
		return authGroupCreatedBy;
	}

	public void setAuthGroupCreatedBy(Long authGroupCreatedBy) {
		this.authGroupCreatedBy = authGroupCreatedBy;
	}

	/**
	 * The timestamps have getters but no setters, so they come only from the entity constructor.
	 */
	public Date getAuthGroupCreatedTimestamp() {
		return authGroupCreatedTimestamp;
	}

	public Long getAuthGroupUpdatedBy() {
		return authGroupUpdatedBy;
	}

	public void setAuthGroupUpdatedBy(Long authGroupUpdatedBy) {
		this.authGroupUpdatedBy = authGroupUpdatedBy;
	}

	/**
	 * Like the created timestamp, this value comes only from the entity constructor.
	 */
	public Date getAuthGroupUpdatedTimestamp() {
		return authGroupUpdatedTimestamp;
	}

}
