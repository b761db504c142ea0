/*
 * Describes one role assignment of a user: role name, service, business, store, service
 * collection, account and an attribute string, built from a request body or from a UserRole
 * entity. equals and hashCode compare the user id plus role name, business, service, store,
 * service collection and account, so sets of these objects, such as the roles of UserRolesVO,
 * treat two assignments that differ only in attribute or category as one.
 */
package com.renvazo.auth.model.rest.entities;

import com.renvazo.auth.model.entities.UserRole;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * One role of a user, as sent in role assignments and returned in listings. The user id is set by
 * the request that carries the role and is not part of its JSON.
 */
@ApiModel(value = "UserRole", description = "This model contains a role of the user, such as role name, business, service and attributes.")
public class UserRoleVO implements Serializable {

	private static final long serialVersionUID = -1264870315546730129L;

	/**
	 * userId has no getter, so it is not written when this object is serialized, yet equals and
	 * hashCode still compare it.
	 */
	private Long userId;

	/**
	 * Compared case-sensitively by equals, so STORE_MANAGER and store_manager count as two roles.
	 */
	@ApiModelProperty(value = "${UserRoleVO.roleName.ApiModelProperty.value}", required = true, example = "STORE_MANAGER", readOnly = false, allowEmptyValue = false)
	private String roleName;

	@ApiModelProperty(value = "${UserRoleVO.service.ApiModelProperty.value}", required = false, example = "auth", readOnly = false, allowEmptyValue = true)
	private String service;

	@ApiModelProperty(value = "${AuthDocumentationConstants.businessId}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
	private Long businessId;

	@ApiModelProperty(value = "${UserRoleVO.attribute.ApiModelProperty.value}", required = false, example = "{\"catalogId\":\"1,2\"}", readOnly = false, allowEmptyValue = true)
	private String attribute;

	@ApiModelProperty(value = "${AuthDocumentationConstants.storeId}", required = false, example = "0", readOnly = false, allowEmptyValue = true)
	private Long storeId;

	@ApiModelProperty(value = "${UserRoleVO.serviceCollectionId.ApiModelProperty.value}", required = false, example = "0", readOnly = false, allowEmptyValue = true)
	private Long serviceCollectionId;

	@ApiModelProperty(value = "${UserRoleVO.accountId.ApiModelProperty.value}", required = false, example = "0", readOnly = false, allowEmptyValue = true)
	private Long accountId;

	/**
	 * Null or CUSTOM (any case) has the role checked against the role definitions.
	 */
	@ApiModelProperty(value = "${UserRoleVO.category.ApiModelProperty.value}", required = false, example = "CUSTOM", readOnly = false, allowEmptyValue = true)
	private String category;

	/**
	 * Needed for binding request bodies.
	 */
	public UserRoleVO() {
	}

	/**
	 * The category is not stored with a user role, so it stays null.
	 */
	public UserRoleVO(UserRole userRole) {
		// userRole must not be null; attribute is filled from the entity's getAttributes.
		this.userId = userRole.getUserId();
		this.roleName = userRole.getRoleName();
		this.service = userRole.getService();
		this.businessId = userRole.getBusinessId();
		this.attribute = userRole.getAttributes();
		this.storeId = userRole.getStoreId();
		this.serviceCollectionId = userRole.getServiceCollectionId();
		this.accountId = userRole.getAccountId();
	}

	/**
	 * Changing userId or any other compared field after the object is in a HashSet changes its
	 * hash, and the set can no longer find it.
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public Long getServiceCollectionId() {
		return serviceCollectionId;
	}

	public void setServiceCollectionId(Long serviceCollectionId) {
		this.serviceCollectionId = serviceCollectionId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	// The fields UserRole.equals compares that a VO holds: the collection is not one of them, and
	// neither are attribute and category.
	@Override
	public int hashCode() {
		// Two roles differing only in attribute hash alike here, so a HashSet keeps the first one
		// added and drops the second.
		return Objects.hash(userId, roleName, businessId, service, storeId, serviceCollectionId, accountId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// UserRoleVO.
		if (obj == null || getClass() != obj.getClass())
			return false;
		UserRoleVO other = (UserRoleVO) obj;
		// Objects.equals treats two nulls as equal but null and 0 as different, so storeId null
		// and storeId 0 make two distinct roles.
		return Objects.equals(userId, other.userId) && Objects.equals(roleName, other.roleName)
				&& Objects.equals(businessId, other.businessId) && Objects.equals(service, other.service)
				&& Objects.equals(storeId, other.storeId)
				&& Objects.equals(serviceCollectionId, other.serviceCollectionId) && Objects.equals(accountId, other.accountId);
	}

}
