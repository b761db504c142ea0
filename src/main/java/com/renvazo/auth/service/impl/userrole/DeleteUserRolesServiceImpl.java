/*
 * Removes all of a user's roles within one collection. process validates the user and collection
 * ids, then requires that the caller either is that user or holds auth/delete/userroles for the
 * collection's business. deleteUserRole checks the same privilege again against each role's own
 * business before deleting the rows in one batch. After a delete, the user's authGrand cache entry
 * is cleared and, unless the user is the caller, their sessions are deleted; if nothing was found,
 * AUTH_USERROLES_NOTFOUND is returned.
 */
package com.renvazo.auth.service.impl.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.exception.UnAuthorizedAccessException;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.repository.UserSessionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.userrole.DeleteUserRolesService;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false, noRollbackFor = Exception.class)
public class DeleteUserRolesServiceImpl implements DeleteUserRolesService {
	@Autowired
	private UserRoleRepository userRoleRepository;
	
	@Autowired
	private AuthCommonServices authCommonServices;
	
	@Autowired
	private UserSessionRepository userSessionRepository;
	 
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(UserRoleRequest input) {
		Long userId = input.getUserId();
		//Validating input userId
		boolean isUserIdValid = userId != null && userId > 0 ? true : false;
		if(!isUserIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ID_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		Long collectionId = input.getCollectionId();
		//Validating input collectionId
		boolean isCollectionIdValid = collectionId != null && collectionId > 0 ? true : false;
		if(!isCollectionIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ID_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		// Both access checks are evaluated up front, and either one alone is enough to continue.
		boolean hasSelfAccess = AccessControlHelper.hasSelfAccess(authCommonServices.getAuthSessionHandler().getAuthTokenHandler().getUserId(), userId); 
		boolean hasCollectionAccess = authCommonServices.getAuthSessionHandler().getAuthTokenHandler().hasPrivilegeForBusinessByCollectionId("auth/delete/userroles", collectionId);
		//Either self access or the collection privilege is needed
		if(!hasSelfAccess && !hasCollectionAccess) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		// This may still throw UnAuthorizedAccessException if a role it finds belongs to a
		// business the caller lacks the privilege for.
		boolean isDeleted = deleteUserRole(userId, collectionId);
		ResponseModel toRet = null;
		if(isDeleted) {
			toRet = new ResponseModel(AuthResponseCodes.AUTH_SUCCESS.name(), null);
			// The cache entry is cleared only after rows were actually deleted.
			authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authGrand",String.valueOf(userId));
			// Delete the sessions of the user unless it is the logged in user
			Long userIdFromToken = authCommonServices.getAuthSessionHandler().getLoggedInUserId();
			// A caller deleting their own roles keeps their current sessions.
			if(!userId.equals(userIdFromToken)) {
				userSessionRepository.deleteAllSessionByUserId(userId, authCommonServices.getAuthSessionHandler().getCacheImpl());
			}
			
		}else {
			toRet = new ResponseModel(AuthResponseCodes.AUTH_USERROLES_NOTFOUND.name(), null);
		}
		
		return toRet;
	}
	
	/**
	 * Returns true only when at least one row was found and deleted; a null or empty result
	 * deletes nothing and returns false.
	 */
	public boolean deleteUserRole(Long userId, Long collectionId) {
		List<UserRole> userRoles = userRoleRepository.findAllByUserIdAndCollectionId(userId, collectionId);
		//Every role found must belong to a business the caller may delete roles for, unless the roles are the caller's own
		if(userRoles != null && !userRoles.isEmpty()) {
			// The collection-level privilege checked in process is not enough here: each role is
			// checked against its own business id, with self access overriding per role. A single
			// failing role throws before anything is deleted.
			for(UserRole existingUserRole : userRoles) {
				boolean hasBusinessAccess = authCommonServices.getAuthSessionHandler().getAuthTokenHandler().hasPrivilegeForBusinessById("auth/delete/userroles", existingUserRole.getBusinessId());
				if(!hasBusinessAccess && !AccessControlHelper.hasSelfAccess(authCommonServices.getAuthSessionHandler().getAuthTokenHandler().getUserId(), userId)) {
					AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
					throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
				}
			}
		}
		if(userRoles != null && !userRoles.isEmpty()) {
			// deleteInBatch removes all the found rows in one bulk operation.
			userRoleRepository.deleteInBatch(userRoles);
			return true;
		}
		
		return false;
	}

}
