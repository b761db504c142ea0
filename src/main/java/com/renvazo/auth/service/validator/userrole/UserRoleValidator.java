/*
 * Validates a single list of user roles. A missing list throws AUTH_USER_ROLE_INVALID, and the
 * first role name rejected by AuthUtil.isRoleNameValid throws AUTH_ROLE_NAME_INVALID.
 */
package com.renvazo.auth.service.validator.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class UserRoleValidator extends AuthValidatorComponent {
	
	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		UserRoleRequest request = (UserRoleRequest)model;
		// Null is the only list state refused up front; the message text comes from the inherited
		// messageSource.
		if(request.getUserRoles() == null) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_USER_ROLE_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
		// Names are checked in list order, so the first rejected one decides the error; an empty
		// list passes with nothing checked.
		for(UserRoleVO userRole : request.getUserRoles()) {
			if(!AuthUtil.isRoleNameValid(userRole.getRoleName())) {
				AuthResponseCodes responseCode = AuthResponseCodes.AUTH_ROLE_NAME_INVALID;
				throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
			}
		}
	}
}
