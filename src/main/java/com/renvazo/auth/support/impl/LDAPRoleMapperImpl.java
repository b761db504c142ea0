package com.renvazo.auth.support.impl;

import org.springframework.stereotype.Component;

/**
 * Roles of a bearer token of type LDAP: its data are the user's LDAP groups, mapped by the
 * collection property LDAP.roleMapping.
 */
@Component
public class LDAPRoleMapperImpl extends RoleMapperBase {

	public LDAPRoleMapperImpl() {
		super("LDAP");
	}
}
