/*
 * Checks a request to add privileges to a privilege set. The privilege set id and the collection
 * id must both be positive. The collection-privileges list must be present and non-empty, and may
 * hold only collection ids that AuthUtil accepts. Any failure throws a ValidateException with
 * AUTH_REQUEST_INVALID.
 */
package com.renvazo.auth.service.validator.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.request.privilegeset.AddPrivilegeRequest;
import com.renvazo.auth.model.request.privilegeset.PrivilegeCollectionMapRequest;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;

import org.springframework.stereotype.Service;

@Service
public class AddPrivilegeToPrivilegeSetValidator extends AuthValidatorComponent {
	
	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		AddPrivilegeRequest request = (AddPrivilegeRequest)model;
		// The null test on the list comes before isPrivilegeIdsInValid in the || chain, so the
		// loop never iterates a null list.
		if(request.getPrivilegeSetId() <= 0 || request.getCollectionId() <= 0
				|| request.getCollectionPrivilegesMap() == null || isPrivilegeIdsInValid(request)) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
	
	/**
	 * Returns true on the first rejected id across all entries; an empty list skips the loop and
	 * returns true at the end.
	 */
	private static boolean isPrivilegeIdsInValid(AddPrivilegeRequest request) {
		for(PrivilegeCollectionMapRequest collectionPrivilege : request.getCollectionPrivilegesMap()) {
			for(Long collectionId : collectionPrivilege.getCollectionId()) {
				if(!AuthUtil.isValidCollectionId(collectionId)) {
					return true;
				}
			}
		}
		return (request.getCollectionPrivilegesMap() != null && request.getCollectionPrivilegesMap().isEmpty());
	}
}
