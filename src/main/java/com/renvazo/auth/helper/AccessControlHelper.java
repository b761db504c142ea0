/*
 * Static authorization checks decide whether the current token may view or change user roles. Each
 * check asks the AuthTokenHandler whether it holds a privilege for a business, a collection or
 * super-admin status. Roles in the open set never need a business privilege. The instance-role set
 * starts empty and is filled at startup through setInstanceRoles. The two throwing methods raise
 * UnAuthorizedAccessException with the localized AUTH_FORBIDDEN message.
 */
package com.renvazo.auth.helper;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.exception.UnAuthorizedAccessException;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.core.auth.AuthTokenHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.context.MessageSource;

public final class AccessControlHelper {

	private AccessControlHelper() {
	}

	/**
	 * Privilege strings are passed as-is to AuthTokenHandler; preAuthorize checks only the update
	 * privilege.
	 */
	public static final String PRIVILEGE_FOR_UPDATE_USER_ROLES = "auth/update/userroles";

	public static final String PRIVILEGE_FOR_DELETE_USER_ROLES = "auth/delete/userroles";

	public static final String PRIVILEGE_FOR_VIEW_USER_ROLES = "auth/view/userroles";
	
	public static final String PRIVILEGE_FOR_CREATE_SESSION = "auth/create/session";

	/**
	 * Roles that any caller may assign without holding a privilege on the role's business; fixed
	 * by the static block below.
	 */
	private static Set<String> openRoles = new HashSet<>();

	/**
	 * Filled only through setInstanceRoles; being a set, repeated registration of the same name
	 * keeps one entry.
	 */
	private static Set<String> instaceRoles = new HashSet<>();

	static {
		openRoles.add("ROLE_REG_USER");
		openRoles.add("ROLE_GUEST");
	}


	public static void setInstanceRoles(String superAdminRoleName) {
		instaceRoles.add(superAdminRoleName);
	}

	public static boolean isInstanceRole(String roleName) {
		return instaceRoles.contains(roleName);
	}

	public static boolean isOpenRole(String roleName) {
		return openRoles.contains(roleName);
	}

	/**
	 * Succeeds only if every non-open role's business grants the privilege, and stops at the first
	 * failure, leaving the iterator part-consumed. An empty iterator, or one holding only open
	 * roles, yields true.
	 */
	public static boolean hasBusinessAccessForProtectedRole(Iterator<UserRoleVO> userRoles, String privilege,
			AuthTokenHandler authTokenHandler) {
		String roleName;
		boolean isRoleExisitInOpen;
		while (userRoles.hasNext()) {
			UserRoleVO role = userRoles.next();
			roleName = role.getRoleName();
			isRoleExisitInOpen = AccessControlHelper.isOpenRole(roleName);
			if (!isRoleExisitInOpen) {
				if (!authTokenHandler.hasPrivilegeForBusinessById(privilege, role.getBusinessId())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Unlike the single-list check, an entry whose role set is null or empty counts as a failure.
	 * For example, entries {ROLE_GUEST} and {} give false, while an empty collection gives true.
	 */
	public static boolean hasBusinessAccessForProtectedRoles(Collection<UserRolesVO> userRoles, String privilege,
			AuthTokenHandler authTokenHandler) {

		for (UserRolesVO userRole : userRoles) {
			boolean hasBusinessAccessForProtectedRole = false;
			if (userRole.getRoles() != null && !userRole.getRoles().isEmpty()) {
				hasBusinessAccessForProtectedRole = hasBusinessAccessForProtectedRole(userRole.getRoles().iterator(),
						privilege, authTokenHandler);
			}
			if (!hasBusinessAccessForProtectedRole) {
				return false;
			}
		}

		return true;
	}

	/**
	 * userId must be non-null or equals throws; a null id from the token simply yields false.
	 */
	public static boolean hasSelfAccess(Long userIdFromToken, Long userId) {
		return userId.equals(userIdFromToken);
	}

	/**
	 * Super admins skip the per-business loop. Every id must parse as a long, else Long.valueOf
	 * throws NumberFormatException; an empty array yields true.
	 */
	public static boolean hasBusinessAccessByBusinessIds(String[] businessIds, String privilege,
			AuthTokenHandler authTokenHandler) {
		if (authTokenHandler.isSuperAdmin()) {
			return true;
		}

		for (String businessId : businessIds) {
			if (!authTokenHandler.hasPrivilegeForBusinessById(privilege, Long.valueOf(businessId))) {
				return false;
			}
		}
		return true;
	}

	public static void preAuthorizeInstanceRole(AuthTokenHandler authTokenHandler, MessageSource messageSource) {
		if (!authTokenHandler.isSuperAdmin()) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}

	/**
	 * Access is granted if the caller is the user, holds the update privilege on every non-open
	 * requested role's business, or holds it on the collection. requestUserRoles must be non-null.
	 */
	public static void preAuthorize(Long userId, Long collectionId, Set<UserRole> existingUserRoles,
			Set<UserRoleVO> requestUserRoles, AuthTokenHandler authTokenHandler, MessageSource messageSource) {
		boolean hasBusinessAccessForProtectedRole = false;

		if (!requestUserRoles.isEmpty()) {
			hasBusinessAccessForProtectedRole = hasBusinessAccessForProtectedRole(requestUserRoles.iterator(),
					AccessControlHelper.PRIVILEGE_FOR_UPDATE_USER_ROLES, authTokenHandler);
		}

		// With no requested roles, every existing role's business must grant the update privilege.
		// This throws before the self check, so a user with existing role on business 7 and no
		// privilege there is refused even for their own id.
		if (requestUserRoles.isEmpty() && existingUserRoles != null && !existingUserRoles.isEmpty()) {
			for (UserRole existingUserRole : existingUserRoles) {
				if (!authTokenHandler.hasPrivilegeForBusinessById(
						AccessControlHelper.PRIVILEGE_FOR_UPDATE_USER_ROLES, existingUserRole.getBusinessId())) {
					AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
					throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(messageSource, responseCode));
				}
			}
		}

		// Both the self check and the collection lookup always run; the collection call is made
		// even when self access already holds.
		boolean hasAccess = hasSelfAccess(authTokenHandler.getUserId(), userId);
		boolean hasCollectionAccess = authTokenHandler
				.hasPrivilegeForBusinessByCollectionId(AccessControlHelper.PRIVILEGE_FOR_UPDATE_USER_ROLES, collectionId);

		if (!(hasAccess || hasBusinessAccessForProtectedRole || hasCollectionAccess)) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
}
