/*
 * Lists user attributes matching the request's filter, page and size. These values and the
 * injected EntityManager go to UserAttributeUtil.searchUserAttributes, and the resulting list is
 * wrapped with AUTH_SUCCESS.
 */
package com.renvazo.auth.service.impl.userattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributesResponse;
import com.renvazo.auth.service.userattribute.GetAllUserAttributeService;
import com.renvazo.auth.util.UserAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class GetAllUserAttributeServiceImpl implements GetAllUserAttributeService {

	@PersistenceContext
	private EntityManager entityManager;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UserAttributesResponse process(GetUserAttributeRequest input) {
		List<UserAttribute> userAttributes = UserAttributeUtil.searchUserAttributes(input.getFilter(), input.getPage(),
				input.getSize(), entityManager);
		// The list is returned as the helper gives it, always with AUTH_SUCCESS, however many rows
		// match.
		return new UserAttributesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), userAttributes);
	}
}
