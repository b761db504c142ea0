/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.configuration;

import com.renvazo.core.auth.AuthMethodSecurityExpressionHandler;
import com.renvazo.core.auth.AuthTokenHandler;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

/**
 * @PreAuthorize with the role and privilege functions of AuthMethodSecurityExpressionRoot. This
 * configuration is built early, so it takes AuthTokenHandler lazily.
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class MethodSecurityConfiguration extends GlobalMethodSecurityConfiguration {

	private final ObjectProvider<AuthTokenHandler> authTokenHandler;

	public MethodSecurityConfiguration(ObjectProvider<AuthTokenHandler> authTokenHandler) {
		this.authTokenHandler = authTokenHandler;
	}

	@Override
	protected MethodSecurityExpressionHandler createExpressionHandler() {
		return new AuthMethodSecurityExpressionHandler(authTokenHandler);
	}
}
