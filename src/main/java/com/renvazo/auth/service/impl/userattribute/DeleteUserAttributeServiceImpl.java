/*
 * Deletes one user attribute by id. The request id is resolved to an entity by UserAttributeUtil,
 * that entity is passed to the helper's delete, and AUTH_SUCCESS is returned.
 */
package com.renvazo.auth.service.impl.userattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.repository.UserAttributeRepository;
import com.renvazo.auth.service.userattribute.DeleteUserAttributeService;
import com.renvazo.auth.util.UserAttributeUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class DeleteUserAttributeServiceImpl implements DeleteUserAttributeService {

	@Autowired
	private UserAttributeRepository userAttributeRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(GetUserAttributeRequest input) {
		// The request id is read as a primitive long and passed to the lookup as is, with no range
		// check in this method.
		long attributeId= input.getId();
		UserAttribute userAttribute = UserAttributeUtil.getUserAttribute(attributeId, userAttributeRepository);
		// The delete is given the entity loaded just above, not the raw id.
		UserAttributeUtil.deleteUserAttribute(userAttribute, userAttributeRepository);
		ResponseModel response = new ResponseModel();
		// AUTH_SUCCESS is set whenever the lookup and delete return without throwing; no entity is
		// attached.
		response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return response;
	}
}
