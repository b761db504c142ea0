/*
 * Validates a CollectionVO for collection create and update. After the base null check it tests
 * the business id, then the name, then the description, and throws a ValidateException with the
 * matching AuthResponseCodes value at the first failure. A business id that AuthUtil rejects is
 * still accepted when the token handler reports a super admin and the id counts as instance-level.
 */
package com.renvazo.auth.service.validator.collection;

import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_BUSINESS_ID_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_COLLECTION_DESCRIPTION_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_COLLECTION_NAME_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.getMessage;
import static com.renvazo.auth.util.AuthUtil.isBusinessIdValid;
import static com.renvazo.auth.util.AuthUtil.isCollectionNameValid;
import static com.renvazo.auth.util.AuthUtil.isDescriptionValid;
import static com.renvazo.auth.util.AuthUtil.isInstanceLevelBusinessId;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CollectionCreateAndUpdateValidator extends AuthValidatorComponent {

    @Autowired
    private AuthTokenHandler authTokenHandler;

    @Override
    public void preProcess (InputModel model) {
        super.preProcess(model);
        CollectionVO request = (CollectionVO) model;
        Long businessId =  request.getBusinessId();
        boolean isBusinessIdValid  = isBusinessIdValid(businessId);
        // Both conditions are needed, so a super admin with a rejected id that is not
        // instance-level still fails.
        boolean hasAccessForInstanceLevelCollectionOperations = authTokenHandler.isSuperAdmin() && isInstanceLevelBusinessId(businessId);
        // Fails only when the id is neither an ordinary valid business id nor covered by
        // super-admin instance-level access.
        if (!hasAccessForInstanceLevelCollectionOperations && !isBusinessIdValid) {
            AuthResponseCodes responseCode = AUTH_BUSINESS_ID_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
        String collectionName = request.getName();
        boolean isCollectionNameValid = isCollectionNameValid(collectionName);
        if (!isCollectionNameValid) {
            AuthResponseCodes responseCode = AUTH_COLLECTION_NAME_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
        // Runs last, so a request with both a bad name and a bad description reports only the name
        // error.
        validateCollectionDescription(request.getDescription());
    }

    /**
     * Maps a description rejected by AuthUtil.isDescriptionValid to
     * AUTH_COLLECTION_DESCRIPTION_INVALID.
     */
    private void validateCollectionDescription (String description) {
        boolean isCollectionDescriptionValid = isDescriptionValid(description);
        if (!isCollectionDescriptionValid) {
            AuthResponseCodes responseCode = AUTH_COLLECTION_DESCRIPTION_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
    }
}
