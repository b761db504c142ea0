/*
 * Checks a request to add privilege sets to a role. The role id and the collection id must be
 * positive, and the privilege set id list must be non-null and non-empty; otherwise
 * AUTH_REQUEST_INVALID is thrown. The individual privilege set ids are not checked.
 */
package com.renvazo.auth.service.validator.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.role.UpdateRoleRequest;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class AddPrivilegeSetToRoleValidator extends AuthValidatorComponent {
	
	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		UpdateRoleRequest request = (UpdateRoleRequest)model;
		if(request.getRoleId() <= 0 || request.getCollectionId() <= 0
				|| request.getPrivilegeSetIds() == null || isPrivilegeSetIdsInValid(request)) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
	
	/**
	 * Null is already caught by the earlier test in preProcess, so this only flags an empty list.
	 */
	private static boolean isPrivilegeSetIdsInValid(UpdateRoleRequest request) {
		return (request.getPrivilegeSetIds() != null && request.getPrivilegeSetIds().isEmpty());
	}
}
