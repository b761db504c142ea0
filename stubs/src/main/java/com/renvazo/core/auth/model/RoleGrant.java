/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Where one role of a user applies (business, role service, service collection, type, attribute and
 * account) and the privileges it grants there, each as "service/action/entity". Kept in Redis
 * (JDK serialization) and carried in the session JWT (JSON), so it has setters for binding.
 */
public class RoleGrant implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long businessId;

	private String roleService;

	private Long serviceCollectionId;

	private String type;

	private String attribute;

	private Long accountId;

	private Set<String> privileges = new LinkedHashSet<>();

	public RoleGrant() {
	}

	public RoleGrant(UserRoleData row) {
		this.businessId = row.getBusinessId();
		this.roleService = row.getRoleService();
		this.serviceCollectionId = row.getServiceCollectionId();
		this.type = row.getType();
		this.attribute = row.getAttribute();
		this.accountId = row.getAccountId();
	}

	/**
	 * Whether the row has the same scope as this grant, so that its privilege belongs here.
	 */
	public boolean hasScopeOf(UserRoleData row) {
		return equal(businessId, row.getBusinessId()) && equal(roleService, row.getRoleService())
				&& equal(serviceCollectionId, row.getServiceCollectionId()) && equal(type, row.getType())
				&& equal(attribute, row.getAttribute()) && equal(accountId, row.getAccountId());
	}

	private static boolean equal(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public String getRoleService() {
		return roleService;
	}

	public void setRoleService(String roleService) {
		this.roleService = roleService;
	}

	public Long getServiceCollectionId() {
		return serviceCollectionId;
	}

	public void setServiceCollectionId(Long serviceCollectionId) {
		this.serviceCollectionId = serviceCollectionId;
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

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Set<String> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Set<String> privileges) {
		this.privileges = privileges == null ? new LinkedHashSet<>() : new LinkedHashSet<>(privileges);
	}
}
