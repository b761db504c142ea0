package com.renvazo.auth.support.impl;

import org.springframework.stereotype.Component;

/**
 * Roles of a bearer token of type OAuth: its data are the user's groups at the OAuth provider,
 * mapped by the collection property OAuth.roleMapping.
 */
@Component
public class OAuthRoleMapperImpl extends RoleMapperBase {

	public OAuthRoleMapperImpl() {
		super("OAuth");
	}
}
