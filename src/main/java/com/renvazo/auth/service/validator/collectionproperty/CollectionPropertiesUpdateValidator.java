/*
 * Rejects a collection-properties update request whose collection id fails
 * AuthUtil.isValidCollectionId. The rejection is a ValidateException carrying the
 * AUTH_COLLECTION_ID_INVALID code and its localized message, and it is raised only after the
 * inherited pre-processing has run.
 */
package com.renvazo.auth.service.validator.collectionproperty;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.collectionproperty.UpdatePropertiesRequest;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class CollectionPropertiesUpdateValidator extends AuthValidatorComponent {

	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		// The cast assumes callers pass an UpdatePropertiesRequest; any other InputModel fails
		// with a ClassCastException before any check.
		UpdatePropertiesRequest request = (UpdatePropertiesRequest)model;
		Long collectionId = request.getCollectionId();
		boolean isCollectionIdValid = AuthUtil.isValidCollectionId(collectionId);
		if(!isCollectionIdValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ID_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
}
