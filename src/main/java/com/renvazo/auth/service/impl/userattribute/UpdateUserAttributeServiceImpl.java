/*
 * Updates an existing user attribute from the UserAttributeVO nested in the request. The stored
 * entity is loaded by id first, then the privilege id is checked and resolved. Value, privilege
 * and user id are copied onto the entity and saved through UserAttributeUtil only when the
 * privilege id is positive, the value is present and the user id is positive. Every rejected case
 * returns the loaded entity, unchanged, with AUTH_REQUEST_INVALID.
 */
package com.renvazo.auth.service.impl.userattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.UserAttributeRepository;
import com.renvazo.auth.service.userattribute.UpdateUserAttributeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.auth.util.UserAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class UpdateUserAttributeServiceImpl implements UpdateUserAttributeService {

	@Autowired
	private UserAttributeRepository userAttributeRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UserAttributeResponse process(GetUserAttributeRequest input) {
		UserAttributeResponse response= null;
		// The entity is loaded before any validation, so even invalid requests do the lookup and
		// get the stored attribute back.
		Long attributeId= input.getUserAttribute().getId();
		UserAttribute userAttribute = UserAttributeUtil.getUserAttribute(attributeId, userAttributeRepository);
		Long privilegeId=input.getUserAttribute().getPrivilegeId();
		if(privilegeId!=null && privilegeId > 0) {
		// The privilege is resolved even when the value or user id checks below then fail.
		Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);
			if(input.getUserAttribute().getAttribueValue() == null || input.getUserAttribute().getUserId() == null || input.getUserAttribute().getUserId() <=0) {
				response = new UserAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), userAttribute);	
			}
			else {			
			userAttribute.setAttributeValue(input.getUserAttribute().getAttribueValue());
			// A new Privilege holding only the resolved privilege's id is attached, not the loaded
			// instance.
			userAttribute.setPrivilege(new Privilege(privilege.getId()));
			userAttribute.setUserId(input.getUserAttribute().getUserId());
			// The helper's return value replaces the local entity, so the response carries what
			// the update produced.
			userAttribute = UserAttributeUtil.updateUserAttribute(userAttribute, userAttributeRepository);
			response = new UserAttributeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), userAttribute);
			}
		}
		else {
			// A null, 0 or negative privilege id such as -1 skips the update entirely.
			response = new UserAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), userAttribute);	
		}
		return response;
	}
}
