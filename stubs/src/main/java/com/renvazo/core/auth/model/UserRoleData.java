/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth.model;

/**
 * One row of a user's roles: the role, where it applies and, when the row carries one, a privilege
 * (service, action and entity). Rows of a LEFT JOIN may hold null privilege columns.
 */
public class UserRoleData {

	private String entity;

	private String privilegeService;

	private String action;

	private Long businessId;

	private Long serviceCollectionId;

	private String roleService;

	private String type;

	private String attribute;

	private String roleName;

	private Long accountId;

	public UserRoleData() {
	}

	public UserRoleData(String entity, String privilegeService, String action, Long businessId,
			Long serviceCollectionId, String roleService, String type, String attribute, String roleName,
			Long accountId) {
		this.entity = entity;
		this.privilegeService = privilegeService;
		this.action = action;
		this.businessId = businessId;
		this.serviceCollectionId = serviceCollectionId;
		this.roleService = roleService;
		this.type = type;
		this.attribute = attribute;
		this.roleName = roleName;
		this.accountId = accountId;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getPrivilegeService() {
		return privilegeService;
	}

	public void setPrivilegeService(String privilegeService) {
		this.privilegeService = privilegeService;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public Long getServiceCollectionId() {
		return serviceCollectionId;
	}

	public void setServiceCollectionId(Long serviceCollectionId) {
		this.serviceCollectionId = serviceCollectionId;
	}

	public String getRoleService() {
		return roleService;
	}

	public void setRoleService(String roleService) {
		this.roleService = roleService;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
}
