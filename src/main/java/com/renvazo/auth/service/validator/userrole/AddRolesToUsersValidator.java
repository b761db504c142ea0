/*
 * Validates a request that assigns roles to several users. It walks each user entry, and each of
 * that user's roles, in order and stops at the first problem. The error code names the failing
 * level: AUTH_REQUEST_INVALID for a missing list and AUTH_USER_ID_INVALID for a rejected user id.
 * A user with no role list gives AUTH_USER_ROLE_INVALID, and a rejected role name gives
 * AUTH_ROLE_NAME_INVALID.
 */
package com.renvazo.auth.service.validator.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.userrole.AddRolesToUsersRequest;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class AddRolesToUsersValidator extends AuthValidatorComponent {
	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		AddRolesToUsersRequest request = (AddRolesToUsersRequest)model;
		if(request.getUserRoles() == null) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
		// An empty user list passes, since the loop simply does not run.
		for(UserRolesVO userRoles : request.getUserRoles()) {
			Long userId = userRoles.getUserId();
			if(!AuthUtil.isUserIdValid(userId)) {
				AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ID_INVALID;
				throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
			}
			// Checked after the user id, so an entry failing both checks reports the user id code.
			if(userRoles.getRoles() == null) {
				AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ROLE_INVALID;
				throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
			}
			for(UserRoleVO role : userRoles.getRoles()) {
				if(!AuthUtil.isRoleNameValid(role.getRoleName())) {
					AuthResponseCodes responseCode = AuthResponseCodes.AUTH_ROLE_NAME_INVALID;
					throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
				}
			}
		}
	}
}
