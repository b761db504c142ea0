/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import com.renvazo.core.auth.model.RoleGrant;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;

/**
 * All roles of a user, keyed by role name; per role, the places it applies and the privileges it
 * grants there. Only AuthTokenHandler.buildAuthGrantedAuthority builds one from role rows, and
 * AuthTokenUtil rebuilds it from a session JWT. It goes into Redis (JDK serialization) and into the
 * OpenID token (JSON).
 */
public class AuthGrantedAuthority implements GrantedAuthority, Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, List<RoleGrant>> roles;

	public AuthGrantedAuthority(Map<String, List<RoleGrant>> roles) {
		this.roles = roles == null ? new LinkedHashMap<>() : roles;
	}

	/**
	 * @return the roles keyed by role name, never null
	 */
	public Map<String, List<RoleGrant>> getRoles() {
		return roles;
	}

	/**
	 * A complex authority: it cannot be told as one string, so this is null (see getRoles()).
	 */
	@Override
	public String getAuthority() {
		return null;
	}
}
