/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import com.renvazo.core.auth.model.RoleGrant;
import com.renvazo.core.auth.model.UserRoleData;
import com.renvazo.core.properties.AuthorizationProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

/**
 * Role and privilege checks on an AuthenticationToken. The public methods act on the current
 * authentication of the SecurityContextHolder; with none (or one that is no AuthenticationToken)
 * every check is false and the user id is null. The package-level methods take the authentication
 * and are shared with AuthMethodSecurityExpressionRoot, which backs the @PreAuthorize expressions.
 * <p>
 * Rules: the super admin role (renvazo.authorization.superAdminRoleName) passes every check. A
 * role row applies to a service when its role service is that service, or is null or "default".
 * It applies to a collection when its service collection id is that collection, or when it has no
 * service collection (null or 0) and its business is the collection's business, as told by
 * CustomSecurityConfigurer.getBusinessId.
 */
@Component
public class AuthTokenHandler {

	private static final String DEFAULT_ROLE_SERVICE = "default";

	private final AuthorizationProperties authorizationProperties;

	private final ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurers;

	public AuthTokenHandler(AuthorizationProperties authorizationProperties,
			ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurers) {
		this.authorizationProperties = authorizationProperties;
		this.customSecurityConfigurers = customSecurityConfigurers;
	}

	/**
	 * @return the id of the logged in user, or null when nobody is logged in
	 */
	public Long getUserId() {
		return getUserId(currentAuthentication());
	}

	public boolean isSuperAdmin() {
		return isSuperAdmin(currentAuthentication());
	}

	/**
	 * @return whether the user holds the privilege for the business; false for a null business
	 */
	public boolean hasPrivilegeForBusinessById(String privilege, Long businessId) {
		return hasPrivilegeForBusinessById(currentAuthentication(), privilege, businessId);
	}

	/**
	 * @return whether the user holds the privilege for the business of the collection
	 */
	public boolean hasPrivilegeForBusinessByCollectionId(String privilege, Long collectionId) {
		Authentication authentication = currentAuthentication();
		if (roles(authentication).isEmpty()) {
			// Nobody logged in: no lookup of the collection.
			return false;
		}
		if (isSuperAdmin(authentication)) {
			return true;
		}
		if (collectionId == null || collectionId <= 0) {
			return false;
		}
		return hasPrivilegeForBusinessById(authentication, privilege, getBusinessId(collectionId));
	}

	/**
	 * Groups the rows by role name. Rows of one role with the same scope (business, role service,
	 * service collection, type, attribute and account) become one RoleGrant holding their
	 * privileges as "service/action/entity". A row without a complete privilege (the null columns
	 * of a LEFT JOIN, or an instance role) keeps its role and adds no privilege. Rows without a
	 * role name are skipped.
	 */
	public AuthGrantedAuthority buildAuthGrantedAuthority(List<UserRoleData> userRoles) {
		Map<String, List<RoleGrant>> roles = new LinkedHashMap<>();
		if (userRoles != null) {
			for (UserRoleData row : userRoles) {
				if (row == null || row.getRoleName() == null) {
					continue;
				}
				List<RoleGrant> grants = roles.computeIfAbsent(row.getRoleName(), name -> new ArrayList<>());
				RoleGrant grant = null;
				for (RoleGrant existing : grants) {
					if (existing.hasScopeOf(row)) {
						grant = existing;
						break;
					}
				}
				if (grant == null) {
					grant = new RoleGrant(row);
					grants.add(grant);
				}
				if (row.getPrivilegeService() != null && row.getAction() != null && row.getEntity() != null) {
					grant.getPrivileges().add(row.getPrivilegeService() + "/" + row.getAction() + "/" + row.getEntity());
				}
			}
		}
		return new AuthGrantedAuthority(roles);
	}

	// Shared with AuthMethodSecurityExpressionRoot.

	Long getUserId(Authentication authentication) {
		if (!(authentication instanceof AuthenticationToken)) {
			return null;
		}
		Object principal = authentication.getPrincipal();
		try {
			return principal == null ? null : Long.valueOf(principal.toString());
		} catch (NumberFormatException notANumber) {
			return null;
		}
	}

	boolean isSuperAdmin(Authentication authentication) {
		String superAdminRoleName = authorizationProperties.getSuperAdminRoleName();
		return superAdminRoleName != null && roles(authentication).containsKey(superAdminRoleName);
	}

	boolean hasAnyRole(Authentication authentication) {
		return !roles(authentication).isEmpty();
	}

	boolean hasPrivilege(Authentication authentication, String privilege) {
		return isSuperAdmin(authentication) || anyGrant(authentication, null, grantsPrivilege(privilege));
	}

	boolean hasRoleForBusinessById(Authentication authentication, String role, Long businessId) {
		if (isSuperAdmin(authentication)) {
			return true;
		}
		return businessId != null && anyGrant(authentication, role, grant -> businessId.equals(grant.getBusinessId()));
	}

	boolean hasPrivilegeForBusinessById(Authentication authentication, String privilege, Long businessId) {
		if (isSuperAdmin(authentication)) {
			return true;
		}
		return businessId != null && anyGrant(authentication, null,
				grantsPrivilege(privilege).and(grant -> businessId.equals(grant.getBusinessId())));
	}

	boolean hasRoleForServiceAndCollection(Authentication authentication, String role, String service,
			Long collectionId) {
		if (isSuperAdmin(authentication)) {
			return true;
		}
		return appliesToCollection(grants(authentication, role, appliesToService(service)), collectionId,
				() -> getBusinessId(collectionId));
	}

	boolean hasPrivilegeForServiceAndCollection(Authentication authentication, String privilege, String service,
			Long collectionId) {
		if (isSuperAdmin(authentication)) {
			return true;
		}
		return appliesToCollection(grants(authentication, null, appliesToService(service).and(grantsPrivilege(privilege))),
				collectionId, () -> getBusinessId(collectionId));
	}

	/**
	 * As the 3-argument check, but the business of a grant without service collection must be the
	 * given business instead of the collection's.
	 */
	boolean hasPrivilegeForServiceAndCollection(Authentication authentication, String privilege, Long businessId,
			String service, Long collectionId) {
		if (isSuperAdmin(authentication)) {
			return true;
		}
		return appliesToCollection(grants(authentication, null, appliesToService(service).and(grantsPrivilege(privilege))),
				collectionId, () -> businessId);
	}

	/**
	 * @param business the business that grants without service collection must have; asked only
	 *        when such a grant is there, since the collection's business may need a lookup
	 */
	private static boolean appliesToCollection(List<RoleGrant> grants, Long collectionId, Supplier<Long> business) {
		if (grants.isEmpty() || collectionId == null || collectionId <= 0) {
			return false;
		}
		boolean businessWide = false;
		for (RoleGrant grant : grants) {
			if (isZero(grant.getServiceCollectionId())) {
				businessWide = true;
			} else if (grant.getServiceCollectionId().equals(collectionId)) {
				return true;
			}
		}
		Long businessId = businessWide ? business.get() : null;
		if (businessId == null) {
			return false;
		}
		for (RoleGrant grant : grants) {
			if (isZero(grant.getServiceCollectionId()) && businessId.equals(grant.getBusinessId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the business of the collection from the CustomSecurityConfigurer beans, 0 when none
	 *         knows it
	 */
	private Long getBusinessId(Long collectionId) {
		for (CustomSecurityConfigurer configurer : customSecurityConfigurers) {
			Long businessId = configurer.getBusinessId(collectionId);
			if (!isZero(businessId)) {
				return businessId;
			}
		}
		return 0L;
	}

	private static boolean isZero(Long id) {
		return id == null || id == 0L;
	}

	private static Predicate<RoleGrant> appliesToService(String service) {
		return grant -> grant.getRoleService() == null || DEFAULT_ROLE_SERVICE.equals(grant.getRoleService())
				|| grant.getRoleService().equals(service);
	}

	private static Predicate<RoleGrant> grantsPrivilege(String privilege) {
		return grant -> grant.getPrivileges() != null && grant.getPrivileges().contains(privilege);
	}

	private boolean anyGrant(Authentication authentication, String role, Predicate<RoleGrant> condition) {
		return !grants(authentication, role, condition).isEmpty();
	}

	/**
	 * @param role the role name, or null for all roles
	 */
	private static List<RoleGrant> grants(Authentication authentication, String role, Predicate<RoleGrant> condition) {
		List<RoleGrant> found = new ArrayList<>();
		for (Map.Entry<String, List<RoleGrant>> entry : roles(authentication).entrySet()) {
			if (role == null || role.equals(entry.getKey())) {
				for (RoleGrant grant : entry.getValue()) {
					if (grant != null && condition.test(grant)) {
						found.add(grant);
					}
				}
			}
		}
		return found;
	}

	private static Map<String, List<RoleGrant>> roles(Authentication authentication) {
		if (!(authentication instanceof AuthenticationToken)) {
			return Collections.emptyMap();
		}
		Map<String, List<RoleGrant>> roles = new LinkedHashMap<>();
		for (GrantedAuthority authority : authentication.getAuthorities()) {
			if (authority instanceof AuthGrantedAuthority) {
				roles.putAll(((AuthGrantedAuthority) authority).getRoles());
			}
		}
		return roles;
	}

	private static Authentication currentAuthentication() {
		return SecurityContextHolder.getContext().getAuthentication();
	}
}
