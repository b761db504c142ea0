/*
 * Validates role creation in two stages: first the collection id, then the role name taken from
 * the wrapped RoleVO. A null or non-positive collection id, such as 0, throws
 * AUTH_COLLECTION_ID_INVALID before the inherited validateCollectionId runs. A name that fails
 * AuthUtil.isValidString, or that AccessControlHelper treats as an instance role, throws
 * AUTH_ROLE_NAME_INVALID.
 */
package com.renvazo.auth.service.validator.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.request.role.RoleCreationRequest;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class CreateRoleValidator extends AuthValidatorComponent {
	
	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		RoleCreationRequest request = (RoleCreationRequest)model;
		Long collectionId = request.getCollectionId();
		boolean isCollectionIdValid = (collectionId != null && collectionId > 0);
		if(!isCollectionIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ID_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
		// Runs only once the local null and sign check has passed, so it never receives null or a
		// non-positive id from here.
		validateCollectionId(collectionId);
		RoleVO role = request.getRequest();
		if (!isRoleNameValid(role.getName())) {
            AuthResponseCodes responseCode = AuthResponseCodes.AUTH_ROLE_NAME_INVALID;
            throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
        }
	}
    
	/**
	 * Instance role names are refused here even when the string itself passes validation.
	 */
	private static boolean isRoleNameValid(String roleName) {
        return AuthUtil.isValidString(roleName) && !AccessControlHelper.isInstanceRole(roleName);
    }
}
