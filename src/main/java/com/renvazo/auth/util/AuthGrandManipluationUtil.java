/*
 * Works out a user's granted authority in a collection, merging roles granted by an SSO token with
 * those stored for the user. getAuthorityGrant keeps only the collection properties prefixed with
 * the token's SSO type. It then picks an OAuth or LDAP mapper bean to turn the token's
 * authorization data into role names, and maps those names to UserRoleData through the role
 * repository. Finally SessionUtil builds the authority, which is cached per user as a
 * collection-id map under "authGrand" and reused only when the token brings no SSO roles.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.support.SSOAuthRolePrivilegeMapper;
import com.renvazo.auth.support.model.AuthorizationConfig;
import com.renvazo.auth.support.model.GrantedRole;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.model.UserRoleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;

public class AuthGrandManipluationUtil extends UtilBase {
	protected AuthGrandManipluationUtil() {
  
	}
  
	protected static final long DEFAULT_ACCOUNT_ID = 0;
	/**
	 * A token array must hold at least this many parts for SSO handling; the SSO type sits at
	 * index 2 and the authorization data at index 3.
	 */
	protected static final int SSO_BEARER_TOKEN_SIZE = 4;
	protected static final int SSO_TYPE_INDEX = 2;
	protected static final int SSO_AUTHORIZATION_DATA_INDEX = 3;
	protected static final String DEFAULT_ROLE_TYPE = "STANDARD";
	protected static final String DEFAULT_ROLE_SERVICE = "default";
	/**
	 * Service collection id given to roles built from repository privileges; instance roles built
	 * from bare names leave it unset.
	 */
	private static final long DEFAULT_SERVICE_COLLECTION_ID = 0;
	
	/*
	 * method to get authority grant
	 */
	public static AuthGrantedAuthority getAuthorityGrant(Long userId, CollectionVO collection, String[] tokenData, ApplicationContext context, AuthSessionHandler authSessionHandler, UserRoleRepository userRoleRepository, RoleRepository roleRepository) {
		List<UserRoleData> ssoRoles = null; 
		List<CollectionPropertyVO> collectionProperties = collection.getProperties();
		// SSO handling needs a long enough token and at least one collection property; otherwise
		// ssoRoles stays null and the cached or stored authority is used.
		if (tokenData != null && tokenData.length >= SSO_BEARER_TOKEN_SIZE && collectionProperties != null && !collectionProperties.isEmpty()) {
			String ssoType =  tokenData[SSO_TYPE_INDEX];
			// For SSO type "LDAP" the prefix is "LDAP.", so a property named "LDAP.x" is passed on
			// and "OAuth.x" is not; the match is case-sensitive.
			String propertyPrefix = ssoType + ".";
			Map<String, String> properties = new HashMap<String, String>();
			for (CollectionPropertyVO collectionProperty : collectionProperties) {
				String collectionPropertyName = collectionProperty.getName();
				if (collectionPropertyName != null && collectionPropertyName.startsWith(propertyPrefix)) {
					properties.put(collectionPropertyName , collectionProperty.getValue());
				}
			}
			// Once this branch runs, ssoRoles holds the list from getSSORoles, which may be empty,
			// and a non-null list bypasses the cache lookup below.
			ssoRoles = getSSORoles(getSSOGrantedRoles(tokenData, new AuthorizationConfig(properties), context), roleRepository);
		} 
		boolean isAuthorityAvailableInCache = false;
		// The cache is keyed by user id under "authGrand" and holds one authority per collection id.
		// A token that brings SSO roles always builds a new one, which then replaces the cached one.
		Map<Long, AuthGrantedAuthority> authorities = getAuthorityFromCache( userId, authSessionHandler);
		AuthGrantedAuthority authGrantedAuthority = ssoRoles == null ? authorities.get(collection.getId()) : null;
		if (authGrantedAuthority != null) {
			isAuthorityAvailableInCache = true;
		}
		if (!isAuthorityAvailableInCache) {
			// The new authority replaces any entry for this collection, and the whole per-user map
			// is written back, keeping authorities cached for other collections.
			authGrantedAuthority = SessionUtil.getAuthorityFromDB(userId, collection.getId(), ssoRoles, authSessionHandler.getAuthTokenHandler(), userRoleRepository);
			authorities.put(collection.getId(), authGrantedAuthority);
			authSessionHandler.getCacheImpl().saveDetailsToCache("authGrand", String.valueOf(userId), authorities);
  
		}
		return authGrantedAuthority;
	}
  
	public static Set<String> getSSOGrantedRoles(String[] tokenData, AuthorizationConfig authorizationConfig, ApplicationContext context) {
		// Unknown SSO types give a null mapper, which yields no granted roles.
		SSOAuthRolePrivilegeMapper sSOAuthRolePrivilegeMapper = getSSORolePrivilegeMapper(tokenData[SSO_TYPE_INDEX] , context);
		return getGranterRolesFromRolePrivilegeMapper(tokenData, authorizationConfig, sSOAuthRolePrivilegeMapper);
	}
	
	public static Set<String> getGranterRolesFromRolePrivilegeMapper(String[] tokenData, AuthorizationConfig authorizationConfig, SSOAuthRolePrivilegeMapper sSOAuthRolePrivilegeMapper){
		// With no mapper, or a mapper granting nothing, the set from getNewSet is returned as is.
		Set<String> grantedRoles = getNewSet();
		if(sSOAuthRolePrivilegeMapper != null) {
			String authorizationData = tokenData[SSO_AUTHORIZATION_DATA_INDEX];
			Set<GrantedRole> authorities = sSOAuthRolePrivilegeMapper.getGrantedAuthorities(authorizationData, authorizationConfig);
			if(authorities != null && !authorities.isEmpty()) {
				// Only role names are kept; a set holds each name once even if several granted
				// roles share it.
				authorities.forEach(authority -> grantedRoles.add(authority.getName()));
			}
		}
		return grantedRoles;
	}
  
	public static List<UserRoleData> getSSORoles(Set<String> grantedRoles, RoleRepository roleRepository) {
		// Each privilege row the repository returns for the granted names becomes one entry; then
		// each granted name that is an instance role gets an extra bare entry.
		List<UserRoleData> ssoRoles = getNewList();
		if(grantedRoles != null && !grantedRoles.isEmpty()) {
			List<String> roleList = convertToList(grantedRoles);
			List<RoleRepository.SSOPrivilege> ssoPrivileges = roleRepository.findByNameIn(roleList);
			for(RoleRepository.SSOPrivilege ssoPrivilege : ssoPrivileges) {
				String type = ssoPrivilege.getType();
				 // A missing or empty type falls back to STANDARD.
				 if(type == null || type.isEmpty())
					 type = DEFAULT_ROLE_TYPE;
				UserRoleData userRole = new UserRoleData();
				userRole.setRoleName(ssoPrivilege.getRoleName());
				userRole.setAction(ssoPrivilege.getAction());
				userRole.setBusinessId(ssoPrivilege.getBusinessId());
				userRole.setEntity(ssoPrivilege.getEntity());
				userRole.setPrivilegeService(ssoPrivilege.getService());
				// Role service, service collection id and account id are fixed defaults rather
				// than values read from the row.
				userRole.setRoleService(DEFAULT_ROLE_SERVICE);
				userRole.setServiceCollectionId(DEFAULT_SERVICE_COLLECTION_ID);
				userRole.setAccountId(DEFAULT_ACCOUNT_ID);
				userRole.setType(type);
				ssoRoles.add(userRole);
			}
			// Instance roles are added by name alone, without any repository row, with null
			// action, entity and services.
			roleList.forEach( grantedRole ->  {
				boolean instanceRole = AccessControlHelper.isInstanceRole(grantedRole);
				if(instanceRole) {
					UserRoleData userRole = new UserRoleData();
					userRole.setRoleName(grantedRole);
					userRole.setAction(null);
					userRole.setBusinessId(null);
					userRole.setEntity(null);
					userRole.setPrivilegeService(null);
					userRole.setRoleService(null);
					userRole.setAccountId(DEFAULT_ACCOUNT_ID);
					userRole.setType(DEFAULT_ROLE_TYPE);
					ssoRoles.add(userRole);
				}
				
			});
			return ssoRoles; 
		}
		return ssoRoles; 
	}
		
  
	private static SSOAuthRolePrivilegeMapper getSSORolePrivilegeMapper(String ssoType, ApplicationContext context) {
		// Type matching ignores case, so "oauth" and "OAUTH" both select the OAuth mapper bean,
		// looked up by its class name through getBean.
		if ("OAuth".equalsIgnoreCase(ssoType)) {
			String oAuthImplName = "com.renvazo.auth.support.impl.OAuthRoleMapperImpl"; 
			return getBean(context,oAuthImplName,SSOAuthRolePrivilegeMapper.class);
		} else if("LDAP".equalsIgnoreCase(ssoType)){
			String ldapImplName = "com.renvazo.auth.support.impl.LDAPRoleMapperImpl";
			return getBean(context ,ldapImplName,SSOAuthRolePrivilegeMapper.class);
		}
		return null;
	}
  
	/*
	 * method to get authority grant from cache
	 */
	@SuppressWarnings("unchecked")
	public static Map<Long, AuthGrantedAuthority> getAuthorityFromCache(Long userId, AuthSessionHandler authSessionHandler ) {
		// An empty map when nothing, or a single authority of the older form, is cached.
		Object authorities = authSessionHandler.getCacheImpl().getValueFromCache("authGrand", String.valueOf(userId), Object.class);
		// A null cache value fails instanceof and yields a new empty map, so callers get a map
		// rather than null.
		return authorities instanceof Map ? (Map<Long, AuthGrantedAuthority>) authorities : new HashMap<Long, AuthGrantedAuthority>();
	}
}
