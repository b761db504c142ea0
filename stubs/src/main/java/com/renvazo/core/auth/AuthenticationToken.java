/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * The authentication of a user's session: the principal is the user id as a String, the
 * authorities hold one AuthGrantedAuthority, and the acting user id names the admin who acts for
 * the user (0 or null = none). It is always authenticated, since it is only built from checked
 * roles or from a verified JWT.
 */
public class AuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String userId;

	private final Long actingUserId;

	private final String jwt;

	public AuthenticationToken(String userId, Long actingUserId, Collection<? extends GrantedAuthority> authorities,
			String jwt) {
		super(authorities);
		this.userId = userId;
		this.actingUserId = actingUserId;
		this.jwt = jwt;
		setAuthenticated(true);
	}

	/**
	 * @return the user id, as a String
	 */
	@Override
	public Object getPrincipal() {
		return userId;
	}

	/**
	 * @return the JWT this token was rebuilt from, or null when it was built from roles
	 */
	@Override
	public Object getCredentials() {
		return jwt;
	}

	public Long getActingUserId() {
		return actingUserId;
	}
}
