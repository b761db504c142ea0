/*
 * Contract for turning an SSO token's authorization data, plus settings drawn from the collection,
 * into the set of roles it grants.
 */
package com.renvazo.auth.support;

import com.renvazo.auth.support.model.AuthorizationConfig;
import com.renvazo.auth.support.model.GrantedRole;

import java.util.Set;

public interface SSOAuthRolePrivilegeMapper {
	
	public Set<GrantedRole> getGrantedAuthorities(String authorizationData, AuthorizationConfig authorizationConfig);

}
