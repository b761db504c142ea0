/*
 * Replaces a user's role set with the one in the request: requested roles matching existing ones
 * are updated, new ones are saved, and existing roles left unmatched are deleted. Existing roles
 * are loaded by user and, when a valid business id is given, also by business, so only that scope
 * is replaced. After access checks and per-role validation, the user's "authGrand" cache entry is
 * dropped and other users' sessions are cleared. An event listing added, removed and updated roles
 * is then built. All saves and the batch delete run inside the class's transaction.
 */
package com.renvazo.auth.service.impl.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.userrole.UpdateUserRolesService;
import com.renvazo.auth.service.validator.userrole.UserRoleValidator;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.AuthorizationEventUtil;
import com.renvazo.auth.util.UserRoleUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Joins an existing transaction or starts one. rollbackFor = Exception means any exception rolls it
 * back, so saves and deletes made before a failure are not kept.
 */
@Service
@Transactional(propagation=Propagation.REQUIRED,readOnly=false, rollbackFor=Exception.class)
public class UpdateAllUserRolesServiceImpl implements UpdateUserRolesService{

	@Autowired
	private UserRoleValidator validator;

	@Autowired
	protected MessageSource messageSource;

	@Autowired
	private AuthCommonServices authCommonServices;

	@Autowired
	private CollectionRepository collectionRepository;

	/**
	 * Not required, so this field may be null when no AMQP template bean exists; it is passed to
	 * AuthorizationEventUtil as is.
	 */
	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;

	@Override
	public ResponseModel process(UserRoleRequest input) {
		Long userId=input.getUserId();
		validateUserIdentifier(userId);
		Long collectionId = input.getCollectionId();
		// A collection id with no stored collection throws AUTH_COLLECTION_INVALID before any role
		// is read.
		Collection collection = collectionRepository.findById(collectionId)
				.orElseThrow(() -> {
					AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_INVALID;
					return new ValidateException(responseCode.getValue(), 
							AuthResponseCodes.getMessage(messageSource, responseCode));                 
				});
		Long businessId = input.getBusinessId();
		// Copied into a HashSet that the loop shrinks; whatever remains afterwards is the set of
		// roles to delete.
		Set<UserRole> userRoles = new HashSet<UserRole>(getAllUserRoles(userId, businessId));
		Set<UserRoleVO> requestUserRoles = input.getUserRoles();
		Set<UserRoleVO> addedUserRoles = new HashSet<UserRoleVO>();
		Set<UserRoleVO> updatedUserRoles = new HashSet<UserRoleVO>();

		// Checked against both the current roles and the requested ones before anything is
		// written.
		AccessControlHelper.preAuthorize(userId, collectionId, userRoles, requestUserRoles,
				authCommonServices.getAuthSessionHandler().getAuthTokenHandler(), authCommonServices.getMessageSource());

		// Shared by every validateRole call in the loop, so its contents carry over from one
		// requested role to the next.
		Map<Long, Map<String, Role>> businessRolesMap = new HashMap<Long, Map<String, Role>>();
		for(UserRoleVO userRole : requestUserRoles) {
			String roleName = userRole.getRoleName();
			// Instance roles only need the caller to pass preAuthorizeInstanceRole; they skip
			// validateRole.
			if(AccessControlHelper.isInstanceRole(roleName)) {
				AccessControlHelper.preAuthorizeInstanceRole(
						authCommonServices.getAuthSessionHandler().getAuthTokenHandler(), authCommonServices.getMessageSource());
			}else {
				validator.validateRole(roleName,userRole,collectionId,businessRolesMap);
			}
			UserRole requestUserRole = new UserRole(userId, userRole, collection);
			// contains relies on UserRole's equality, so a request role counts as existing when it
			// equals a loaded one, and the loaded entity is then merged with the request.
			if(userRoles.contains(requestUserRole)) {
				
				UserRole matchedUserRole = UserRoleUtil.getMatchedUserRole(userRoles, requestUserRole);
				// If no match comes back, nothing is saved and the existing role stays in the set,
				// so it is deleted with the leftovers.
				if(matchedUserRole!=null) {
					UserRole updatedUserRole = new UserRole(matchedUserRole, requestUserRole, collection);
					authCommonServices.getUserRoleServices().getUserRoleRepository().save(updatedUserRole);
					updatedUserRoles.add(userRole);
					// Removing the role here keeps it out of the batch delete below.
					userRoles.remove(requestUserRole);
				
				}
			}else {
				userRoles.remove(requestUserRole);
				// The new role is saved as built from the request and recorded as added for the
				// event.
				authCommonServices.getUserRoleServices().getUserRoleRepository().save(requestUserRole);
				addedUserRoles.add(userRole);
			}
		}
		// Deletes the existing roles the request did not mention; e.g. existing {A, B} with
		// request {B, C} updates B, adds C and deletes A. If the request matches every existing
		// role, the set is empty.
		authCommonServices.getUserRoleServices().getUserRoleRepository().deleteInBatch(userRoles);

		//delete from cache and db
		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authGrand", String.valueOf(userId));
		// The target user's sessions are cleared only when another user changed their roles;
		// changing one's own roles keeps the current sessions.
		Long userIdFromToken = authCommonServices.getAuthSessionHandler().getLoggedInUserId();
		if(!userId.equals(userIdFromToken)) {
			authCommonServices.getUserSessionRepository().deleteAllSessionByUserId(userId,authCommonServices.getAuthSessionHandler().getCacheImpl());
		}

		UserRolesVO addedUserRolesVO = new UserRolesVO();
		addedUserRolesVO.setRoles(addedUserRoles);
		addedUserRolesVO.setUserId(userId);

		List<UserRolesVO> addedUserRolesList = new ArrayList<>();
		// Empty added or updated groups are left out of the event lists, whereas the removed list
		// from convertToVO always has one entry.
		if(!addedUserRolesVO.getRoles().isEmpty()) {
			addedUserRolesList.add(addedUserRolesVO);
		}

		UserRolesVO updatedUserRolesVO = new UserRolesVO();
		updatedUserRolesVO.setRoles(updatedUserRoles);
		updatedUserRolesVO.setUserId(userId);

		List<UserRolesVO> updatedUserRolesList = new ArrayList<>();
		if(!updatedUserRolesVO.getRoles().isEmpty()) {
			updatedUserRolesList.add(updatedUserRolesVO);
		}

		// The removed roles are the leftovers in userRoles after the batch delete.
		AuthorizationEventUtil.buildEventData(amqpTemplate,addedUserRolesList,convertToVO(userRoles,userId),updatedUserRolesList,
				collection,input.getAuthToken(),input.getStoreId());

		ResponseModel toRet = new ResponseModel();
		// AUTH_ROLES_ADDED is returned whether roles were added, updated or only removed.
		toRet.setResponseCode(AuthResponseCodes.AUTH_ROLES_ADDED.name());

		return toRet;

	}

	/**
	 * AuthUtil.isBusinessIdValid decides the scope: a valid business id limits the loaded roles,
	 * and so the deletions, to that business; otherwise all the user's roles are loaded.
	 */
	private List<UserRole> getAllUserRoles(Long userId, Long businessId){
		if(AuthUtil.isBusinessIdValid(businessId)) {
			return authCommonServices.getUserRoleServices().getUserRoleRepository().findAllByUserIdAndBusinessId(userId, businessId);
		}
		return authCommonServices.getUserRoleServices().getUserRoleRepository().findAllByUserId(userId);
	}

	private void validateUserIdentifier(Long userId){
		if(!AuthUtil.isUserIdValid(userId)){
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ID_INVALID;
			throw new ValidateException(responseCode.getValue(), 
					AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}

	/**
	 * Exposes the same UserRoleValidator used in process as this service's only validator
	 * component.
	 */
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
	}

	/**
	 * Wraps all given roles under one UserRolesVO for the user, so the list always has exactly one
	 * element, even for an empty set.
	 */
	private static List<UserRolesVO> convertToVO(Set<UserRole> userRoles, long userId) {
		List<UserRolesVO> toRet = new ArrayList<>();
		Set<UserRoleVO> roleVoList = new HashSet<>();
		for(UserRole userRole:userRoles) {
			UserRoleVO roleVo=new UserRoleVO(userRole);
			roleVoList.add(roleVo);
		}
		
		UserRolesVO userRoleVO = new UserRolesVO();
		userRoleVO.setUserId(userId);
		userRoleVO.setRoles(roleVoList);
		toRet.add(userRoleVO);
		return toRet;
	}
}
