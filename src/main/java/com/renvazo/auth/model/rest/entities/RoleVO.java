/*
 * Carries a role between the REST layer and the Role entity. The entity constructor copies every
 * column and, when asked, wraps each of the role's privileges in a PrivilegeVO, while the
 * no-argument constructor and the setters serve request binding. Audit fields and privileges are
 * dropped from the JSON while null, so a role read without privileges has no privileges key at
 * all.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Role model shared by requests and responses. The id, collection and audit fields of a request
 * are set by the controller, not taken from the body.
 */
@ApiModel(value = "Role", description = "This model contains the role details, such as name, description, category and privileges.")
public class RoleVO extends InputModel {

	private static final long serialVersionUID = -2987146603584226190L;

	/**
	 * Marked read-only in the Swagger docs, yet Java code can still change it through setId.
	 */
	@ApiModelProperty(value = "${RoleVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	private Long id;

	/**
	 * The ${...} value is a property key that the Swagger docs resolve to text; the 1 to 255 range
	 * is only documented here, and this class does not check it.
	 */
	@ApiModelProperty(value = "${RoleVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "STORE_MANAGER", readOnly = false, allowEmptyValue = false)
	private String name;

	@ApiModelProperty(value = "${RoleVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "Manages the stores", readOnly = false, allowEmptyValue = true)
	private String description;

	@ApiModelProperty(value = "${RoleVO.category.ApiModelProperty.value}", required = false, example = "CUSTOM", readOnly = false, allowEmptyValue = true)
	private String category;

	@ApiModelProperty(value = "${RoleVO.type.ApiModelProperty.value}", required = false, example = "STANDARD", readOnly = false, allowEmptyValue = true)
	private String type;

	/**
	 * Unlike collectionId, businessId is documented as writable by the caller.
	 */
	@ApiModelProperty(value = "${AuthDocumentationConstants.businessId}", required = false, example = "1", readOnly = false, allowEmptyValue = true)
	private Long businessId;

	@ApiModelProperty(value = "${AuthDocumentationConstants.collectionId}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	private Long collectionId;

	/**
	 * The audit fields are left out of the JSON when null (or 0 for the ids).
	 */
	@ApiModelProperty(value = "${RoleVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Long createdBy;

	@ApiModelProperty(value = "${RoleVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Date createdTimestamp;

	@ApiModelProperty(value = "${RoleVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Long updatedBy;

	@ApiModelProperty(value = "${RoleVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Date updatedTimestamp;

	/**
	 * The role's own privileges. In a response it is filled only when privileges were asked for,
	 * and left out of the JSON otherwise.
	 */
	@ApiModelProperty(value = "${RoleVO.privileges.ApiModelProperty.value}", required = false, readOnly = false, allowEmptyValue = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Set<PrivilegeVO> privileges;

	/**
	 * Needed for binding request bodies.
	 */
	public RoleVO() {
	}

	/**
	 * With loadPrivileges the role's privileges are copied too, which reads them from the role.
	 */
	public RoleVO(Role role, boolean loadPrivileges) {
		// The role must not be null; each scalar column is copied as is, so null audit values stay
		// null and drop out of the JSON.
		this.id = role.getId();
		this.name = role.getName();
		this.description = role.getDescription();
		this.category = role.getCategory();
		this.type = role.getType();
		this.businessId = role.getBusinessId();
		this.collectionId = role.getCollectionId();
		this.createdBy = role.getCreatedBy();
		this.createdTimestamp = role.getCreatedTimestamp();
		this.updatedBy = role.getUpdatedBy();
		this.updatedTimestamp = role.getUpdatedTimestamp();
		// Privileges stay null, not empty, when loadPrivileges is false or the role returns no
		// set; a role with an empty set gives an empty HashSet.
		if (loadPrivileges && role.getPrivileges() != null) {
			this.privileges = new HashSet<>();
			for (Privilege privilege : role.getPrivileges()) {
				// Each Privilege becomes a new PrivilegeVO, so later changes to this set do not
				// touch the entity's collection; whether two entries merge depends on PrivilegeVO
				// equality.
				this.privileges.add(new PrivilegeVO(privilege));
			}
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	/**
	 * createdBy has no setter, unlike updatedBy, so in Java code only the entity constructor fills
	 * it.
	 */
	public Long getCreatedBy() {
		return createdBy;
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

	/**
	 * updatedBy is the only audit field of this class with a setter.
	 */
	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedTimestamp() {
		return updatedTimestamp;
	}

	/**
	 * Null when privileges were not loaded, so callers must check before iterating.
	 */
	public Set<PrivilegeVO> getPrivileges() {
		return privileges;
	}

	/**
	 * Stores the given set itself, so later changes the caller makes to it show here.
	 */
	public void setPrivileges(Set<PrivilegeVO> privileges) {
		this.privileges = privileges;
	}

}
