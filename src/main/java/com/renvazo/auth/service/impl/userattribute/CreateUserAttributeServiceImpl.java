/*
 * Validates a request to create a user attribute and, if it passes, persists it through
 * UserAttributeUtil and wraps the saved entity in a response. The privilege id is range-checked
 * first, then looked up, then the attribute value and user id are checked. Any failed check
 * returns AUTH_REQUEST_INVALID with no entity.
 */
package com.renvazo.auth.service.impl.userattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.UserAttributeRepository;
import com.renvazo.auth.service.userattribute.CreateUserAttributeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.auth.util.UserAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a read-write transaction that joins any existing one. Because
 * noRollbackFor names Exception, thrown exceptions of that type do not mark the transaction for
 * rollback.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class CreateUserAttributeServiceImpl implements CreateUserAttributeService {

	@Autowired
	private UserAttributeRepository userAttributeRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	/**
	 * No validator components are supplied, so all checks happen inside process.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UserAttributeResponse process(@Valid UserAttributeVO input) {
		UserAttributeResponse toRet = null;
		Privilege privilege = null;
		// A null input skips every branch and the method returns null.
		if(input!=null) {

			final Long privilegeId = input.getPrivilegeId();
			// Rejected before any lookup: a null, 0 or negative id such as -3 returns
			// AUTH_REQUEST_INVALID at once.
			if(privilegeId==null || privilegeId <=0) {
				toRet= new UserAttributeResponse();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}
			
			privilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);
			// The loaded privilege's id must equal the requested one, the value must be present
			// and the user id must be positive; otherwise the response carries only
			// AUTH_REQUEST_INVALID.
			if (!privilege.getId().equals(privilegeId) || input.getAttribueValue() == null ||  input.getUserId() == null || input.getUserId() <=0) {
				
					toRet= new UserAttributeResponse();
					toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
					}
			else {
				// Reached only when every check has passed; the helper builds the entity from the
				// request and saves it.
				UserAttribute userAttribute = UserAttributeUtil.createuserAttribute(input,userAttributeRepository);
				toRet = new UserAttributeResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(),userAttribute);
			}
		}
		return toRet;
	}

}
