/*
 * Looks up one user attribute by id in a read-only transaction and returns it with AUTH_SUCCESS. A
 * null request or an id that is not positive gets AUTH_REQUEST_INVALID with no entity instead.
 */
package com.renvazo.auth.service.impl.userattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.auth.repository.UserAttributeRepository;
import com.renvazo.auth.service.userattribute.GetUserAttributeService;
import com.renvazo.auth.util.UserAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Unlike the other attribute services, readOnly = true is set here, and this method only reads.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetUserAttributeServiceImpl implements GetUserAttributeService {

	@Autowired
	private UserAttributeRepository userAttributeRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UserAttributeResponse process(GetUserAttributeRequest input) {
		// This is the default response, kept whenever the guard below fails, for example for id 0
		// or -5.
		UserAttributeResponse response = new UserAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
		// The null check comes first, so getId() is never called on a null request.
		if (input != null && input.getId() > 0) {
			long attributeId = input.getId();
			UserAttribute userAttribute = UserAttributeUtil.getUserAttribute(attributeId, userAttributeRepository);
			// The entity from the helper is passed into the response as returned.
			response = new UserAttributeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), userAttribute);

		}
		return response;
	}
}
