/*
 * Validates a request to add roles to an auth group. After the base null check the model is cast
 * to UpdateAuthGroupRolesRequest, so another model type fails with ClassCastException. The request
 * is rejected with AUTH_REQUEST_INVALID when the group id is not positive or the role id list is
 * null or empty.
 */
package com.renvazo.auth.service.validator.authgroup;

import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_REQUEST_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.getMessage;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupRolesRequest;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class AddRoleToAuthGroupServiceValidator extends AuthValidatorComponent {

    @Override
    public void preProcess (InputModel model) {
        super.preProcess(model);
        UpdateAuthGroupRolesRequest request = (UpdateAuthGroupRolesRequest)model;
        if (request.getGroupId() <= 0 || request.getRoleIds() ==null || isRoleIdsInValid(request)) {
            AuthResponseCodes responseCode = AUTH_REQUEST_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }

    }

    /**
     * Reports only the empty-list case, since preProcess has already rejected a null list.
     */
    private static boolean isRoleIdsInValid (UpdateAuthGroupRolesRequest request) {
        return request.getRoleIds() != null && request.getRoleIds().isEmpty();
    }
}
