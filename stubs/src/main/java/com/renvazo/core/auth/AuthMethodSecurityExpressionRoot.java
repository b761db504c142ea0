/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import org.springframework.security.access.expression.SecurityExpressionRoot;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.core.Authentication;

/**
 * Root of the @PreAuthorize expressions: Spring Security's functions plus the role and privilege
 * checks of the services, which AuthTokenHandler carries out (see its rules).
 */
public class AuthMethodSecurityExpressionRoot extends SecurityExpressionRoot
		implements MethodSecurityExpressionOperations {

	private final AuthTokenHandler authTokenHandler;

	private Object filterObject;

	private Object returnObject;

	private Object target;

	public AuthMethodSecurityExpressionRoot(Authentication authentication, AuthTokenHandler authTokenHandler) {
		super(authentication);
		this.authTokenHandler = authTokenHandler;
	}

	public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
		return authTokenHandler.hasRoleForServiceAndCollection(getAuthentication(), role, service, collectionId);
	}

	public boolean hasPrivilegeForServiceAndCollection(String privilege, String service, Long collectionId) {
		return authTokenHandler.hasPrivilegeForServiceAndCollection(getAuthentication(), privilege, service,
				collectionId);
	}

	public boolean hasPrivilegeForServiceAndCollection(String privilege, Long businessId, String service,
			Long collectionId) {
		return authTokenHandler.hasPrivilegeForServiceAndCollection(getAuthentication(), privilege, businessId,
				service, collectionId);
	}

	public boolean hasRoleForBusinessById(String role, Long businessId) {
		return authTokenHandler.hasRoleForBusinessById(getAuthentication(), role, businessId);
	}

	public boolean hasPrivilegeForBusinessById(String privilege, Long businessId) {
		return authTokenHandler.hasPrivilegeForBusinessById(getAuthentication(), privilege, businessId);
	}

	/**
	 * True when the user holds at least one role. Declared because the inherited
	 * hasAnyRole(String...) is false when called without roles.
	 */
	public boolean hasAnyRole() {
		return authTokenHandler.hasAnyRole(getAuthentication());
	}

	/**
	 * True when the user holds the privilege in any business or collection.
	 */
	public boolean hasPrivilege(String privilege) {
		return authTokenHandler.hasPrivilege(getAuthentication(), privilege);
	}

	@Override
	public void setFilterObject(Object filterObject) {
		this.filterObject = filterObject;
	}

	@Override
	public Object getFilterObject() {
		return filterObject;
	}

	@Override
	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	@Override
	public Object getReturnObject() {
		return returnObject;
	}

	void setThis(Object target) {
		this.target = target;
	}

	@Override
	public Object getThis() {
		return target;
	}
}
