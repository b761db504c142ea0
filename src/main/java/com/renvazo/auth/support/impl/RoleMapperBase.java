package com.renvazo.auth.support.impl;

import com.renvazo.auth.support.SSOAuthRolePrivilegeMapper;
import com.renvazo.auth.support.model.AuthorizationConfig;
import com.renvazo.auth.support.model.GrantedRole;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps the authorization data of a single sign-on bearer token to role names through the
 * collection property "&lt;type&gt;.roleMapping", e.g. LDAP.roleMapping = "admins:ROLE_AUTH_ADMIN,staff:ROLE_REG_USER".
 * The authorization data lists the user's groups, separated by commas; groups without a mapping grant nothing.
 */
public abstract class RoleMapperBase implements SSOAuthRolePrivilegeMapper {

	private static final String ROLE_MAPPING = ".roleMapping";

	private final String ssoType;

	protected RoleMapperBase(String ssoType) {
		this.ssoType = ssoType;
	}

	@Override
	public Set<GrantedRole> getGrantedAuthorities(String authorizationData, AuthorizationConfig authorizationConfig) {
		Set<GrantedRole> grantedRoles = new HashSet<>();
		Map<String, String> properties = authorizationConfig.getProperties();
		String roleMapping = properties == null ? null : properties.get(ssoType + ROLE_MAPPING);
		if (authorizationData == null || roleMapping == null) {
			return grantedRoles;
		}
		Set<String> groups = new HashSet<>();
		for (String group : authorizationData.split(",")) {
			groups.add(group.trim());
		}
		for (String mapping : roleMapping.split(",")) {
			String[] groupAndRole = mapping.split(":");
			if (groupAndRole.length == 2 && groups.contains(groupAndRole[0].trim())) {
				grantedRoles.add(new GrantedRole(groupAndRole[1].trim()));
			}
		}
		return grantedRoles;
	}
}
