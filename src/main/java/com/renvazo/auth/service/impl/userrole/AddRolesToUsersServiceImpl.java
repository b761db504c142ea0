/*
 * Grants roles to one or more users within a collection. The caller needs access through the
 * protected-role check or, failing that, the auth/update/userroles privilege on the collection's
 * business; otherwise UnAuthorizedAccessException is thrown. Each role is checked (instance roles
 * by pre-authorisation, others by the validator) and turned into a UserRole. Each user's authGrand
 * cache entry is cleared, and users other than the caller who get any non-open role lose their
 * sessions. All rows are saved in one call, then an authorization event is built with collection
 * data from the validator.
 */
package com.renvazo.auth.service.impl.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.exception.UnAuthorizedAccessException;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.request.userrole.AddRolesToUsersRequest;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.auth.repository.UserSessionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.userrole.AddRolesToUsersService;
import com.renvazo.auth.service.validator.userrole.AddRolesToUsersValidator;
import com.renvazo.auth.util.AuthorizationEventUtil;
import com.renvazo.auth.util.UserRoleUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class AddRolesToUsersServiceImpl implements AddRolesToUsersService {
	/**
	 * The logger is registered under the UserRoleUtil category, and the debug messages below use
	 * that name too.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(UserRoleUtil.class);
	
	@Autowired
	private AuthCommonServices authCommonServices;
	
	@Autowired
	private AddRolesToUsersValidator validator;
	
	@Autowired
	protected MessageSource messageSource;
	
	@Autowired
	private UserSessionRepository userSessionRepository;
	
	/**
	 * Optional bean: with required = false it stays null when no AMQP template exists, and that
	 * value is still handed to AuthorizationEventUtil.
	 */
	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;
	
	@Override
	public ResponseModel process(AddRolesToUsersRequest input) {
		Long collectionId = input.getCollectionId();
		// The first access path checks the submitted roles against the caller's token for the
		// auth/update/userroles privilege.
		boolean hasAccess = AccessControlHelper.hasBusinessAccessForProtectedRoles(input.getUserRoles(), "auth/update/userroles", authCommonServices.getAuthSessionHandler().getAuthTokenHandler());
		if(!hasAccess) {
			//Falling back to the privilege on the collection's business
			hasAccess = authCommonServices.getAuthSessionHandler().getAuthTokenHandler().hasPrivilegeForBusinessByCollectionId(
					"auth/update/userroles", collectionId);		
		}
		if(!hasAccess) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		// One map is passed to every validateRole call in the request, so entries added by one
		// call are visible to later ones.
		Map<Long, Map<String, Role>> businessRolesMap = new HashMap<>();
		List<UserRole> userRoleAttributes = new ArrayList<>();
		for(UserRolesVO userRoles : input.getUserRoles()){
			Long userId = userRoles.getUserId();
			// The cache entry is cleared before this user's roles are validated, so it is already
			// gone if a later check throws.
			authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authGrand",String.valueOf(userId));
			int openRolesCount = 0;
			for(UserRoleVO userRole : userRoles.getRoles()) {
				String roleName = userRole.getRoleName();
				if(AccessControlHelper.isOpenRole(roleName)) {
					openRolesCount++;
				}
				boolean isInstanceRole = AccessControlHelper.isInstanceRole(roleName);
				// Instance roles skip validateRole and instead require the caller to pass
				// pre-authorisation; every other role is validated against the collection.
				if(isInstanceRole) {
					AccessControlHelper.preAuthorizeInstanceRole(authCommonServices.getAuthSessionHandler().getAuthTokenHandler(), authCommonServices.getMessageSource());
				}else {
					validator.validateRole(roleName, userRole, collectionId, businessRolesMap);
				}
				
				// Rows are only collected here. Nothing is saved until every user's roles have
				// passed, so a failure on a later user saves none.
				userRoleAttributes.add(new UserRole(userId, userRole,collectionId));
			}
			// Delete the sessions of other users unless they only got open roles
			Long userIdFromToken = authCommonServices.getAuthSessionHandler().getLoggedInUserId();
			// Example: a user given two roles that are both open has openRolesCount 2, matching
			// the list size, so their sessions stay; if only one is open the count is 1 and their
			// sessions are deleted. The caller's own sessions are never deleted here.
			if(!userId.equals(userIdFromToken) && !hasOpenRolesOnly(userRoles, openRolesCount)) {
				userSessionRepository.deleteAllSessionByUserId(userId, authCommonServices.getAuthSessionHandler().getCacheImpl());
			}
		}
		
		
		// Saving all user roles at once
		saveAllUserAttribute(userRoleAttributes);
		// publish the authorization update event
		CollectionVO collectionVO = validator.validateCollectionId(collectionId);
		AuthorizationEventUtil.buildEventData(amqpTemplate, input.getUserRoles(), collectionVO,
				input.getAuthToken(), input.getStoreId());
		ResponseModel toRet = new ResponseModel();
		toRet.setResponseCode(AuthResponseCodes.AUTH_ROLES_ADDED.name());
		
		return toRet;
	}
	
	// True when every role given to the user is an open role
	private static boolean hasOpenRolesOnly(UserRolesVO userRoles, int openRoleCount) {
		// A null role list or zero open roles gives false, and the counts must match exactly; for
		// example 3 roles with 3 open gives true.
		return userRoles.getRoles() != null && openRoleCount > 0 && userRoles.getRoles().size() == openRoleCount ? true : false;
	}
	

	public List<ValidatorComponent> getValidator() {
		// Exposes the injected AddRolesToUsersValidator as this service's only validator
		// component.
		return new ArrayList<>(Arrays.asList(validator));
	}
	
	// Save all the user roles
	public List<UserRole> saveAllUserAttribute(List<UserRole> userRoles) {
		LOGGER.debug("UserRoleUtil -> saveAllUserAttribute -> : saving UserRole start");
		List<UserRole> result = authCommonServices.getUserRoleServices().getUserRoleRepository().saveAll(userRoles);
		LOGGER.debug("UserRoleUtil -> saveAllUserAttribute -> : saving UserRole end");
		return result;
	}
	
}
