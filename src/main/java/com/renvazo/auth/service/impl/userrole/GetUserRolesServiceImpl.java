/*
 * Returns the roles a user holds, after checking that both the user id and the collection id are
 * positive and that the caller may view them. The caller qualifies in one of three ways: asking
 * about their own user id, holding the "auth/view/userroles" privilege for the collection, or
 * holding it for the request's business id. Otherwise an UnAuthorizedAccessException is thrown.
 * Self or collection access reads roles by user and collection; business-only access reads them by
 * user and business.
 */
package com.renvazo.auth.service.impl.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.exception.UnAuthorizedAccessException;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.service.userrole.GetUserRolesService;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transaction; noRollbackFor = Exception keeps a thrown exception from marking it for
 * rollback.
 */
@Service
@Transactional(readOnly = true, noRollbackFor = Exception.class)
public class GetUserRolesServiceImpl implements GetUserRolesService {

	@Autowired
	private UserRoleRepository userRoleRepository;

	@Autowired
	private AuthTokenHandler authTokenHandler;

	@Autowired
	private MessageSource messageSource;

	/**
	 * No validator components; process checks its own input.
	 */
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UsersRolesResponse process(UserRoleRequest input) {

		// Validate userId
		Long userId = input.getUserId();
		// Null, zero and negative ids all fail; e.g. userId 0 throws AUTH_USER_ID_INVALID before
		// any access check runs.
		boolean isUserIdValid = ((userId != null) && (userId > 0));
		if (!isUserIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ID_INVALID;
			throw new ValidateException(responseCode.getValue(),
					AuthResponseCodes.getMessage(messageSource, responseCode));
		}

		// Validate collection id
		Long collectionId = input.getCollectionId();
		boolean isCollectionIdValid = ((collectionId != null) && (collectionId > 0));
		if (!isCollectionIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ID_INVALID;
			throw new ValidateException(responseCode.getValue(),
					AuthResponseCodes.getMessage(messageSource, responseCode));
		}

		// pre-authorization
		boolean hasSelfAccess = AccessControlHelper.hasSelfAccess(authTokenHandler.getUserId(), userId);
		boolean hasCollectionAccess = authTokenHandler.hasPrivilegeForBusinessByCollectionId(
				"auth/view/userroles", collectionId);
		// Business privilege is only checked when a business id is given, so a null business id
		// leaves this false.
		boolean hasBusinessAccess = false;
		Long businessId = input.getBusinessId();
		if (businessId != null) {
			hasBusinessAccess = authTokenHandler.hasPrivilegeForBusinessById(
					"auth/view/userroles", businessId);
		}
		if (!hasSelfAccess && !hasBusinessAccess && !hasCollectionAccess) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(messageSource, responseCode));
		}

		List<UserRole> userRoles;
		// Self or collection access wins over business access: when either holds, the business id
		// is ignored even if present.
		if (hasSelfAccess || hasCollectionAccess) {
			userRoles = getUserRole(userId, collectionId);
		} else {
			userRoles = userRoleRepository.findAllByUserIdAndBusinessId(userId, businessId);
		}
		UsersRolesResponse toRet = null;
		// An empty or null list is not an error: the response carries a null role list and
		// AUTH_USERROLES_NOTFOUND instead of AUTH_SUCCESS.
		if ((userRoles != null) && (!userRoles.isEmpty())) {
			toRet = new UsersRolesResponse(userRoles, AuthResponseCodes.AUTH_SUCCESS.name());
		} else {
			toRet = new UsersRolesResponse(null, AuthResponseCodes.AUTH_USERROLES_NOTFOUND.name());
		}
		return toRet;
	}

	/**
	 * Collection-scoped lookup used by process; because it is public, calling it directly bypasses
	 * the id validation and access checks in process.
	 */
	public List<UserRole> getUserRole(Long userId, Long collectionId) {
		return userRoleRepository.findAllByUserIdAndCollectionId(userId, collectionId);
	}

}
