/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.core.Authentication;

/**
 * Gives the @PreAuthorize expressions an AuthMethodSecurityExpressionRoot. The AuthTokenHandler is
 * got on the first evaluation, so that method security, which is set up early, does not build it
 * (and the repositories behind CustomSecurityConfigurer) before their proxies exist.
 */
public class AuthMethodSecurityExpressionHandler extends DefaultMethodSecurityExpressionHandler {

	private final ObjectProvider<AuthTokenHandler> authTokenHandler;

	public AuthMethodSecurityExpressionHandler(ObjectProvider<AuthTokenHandler> authTokenHandler) {
		this.authTokenHandler = authTokenHandler;
	}

	@Override
	protected MethodSecurityExpressionOperations createSecurityExpressionRoot(Authentication authentication,
			MethodInvocation invocation) {
		AuthMethodSecurityExpressionRoot root = new AuthMethodSecurityExpressionRoot(authentication,
				authTokenHandler.getObject());
		root.setThis(invocation.getThis());
		root.setPermissionEvaluator(getPermissionEvaluator());
		root.setTrustResolver(getTrustResolver());
		root.setRoleHierarchy(getRoleHierarchy());
		root.setDefaultRolePrefix(getDefaultRolePrefix());
		return root;
	}
}
