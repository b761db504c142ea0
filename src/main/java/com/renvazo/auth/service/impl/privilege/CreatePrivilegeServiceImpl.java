/*
 * Creates a privilege on behalf of the logged-in user. process reads the user id from the session
 * handler and rejects input that lacks an entity, action or service with an invalid-request
 * response. Otherwise it hands creation to PrivilegeUtil along with the repository. The
 * class-level transaction is read-write, and because its noRollbackFor attribute covers Exception,
 * a thrown exception does not by itself mark the transaction for rollback.
 */
package com.renvazo.auth.service.impl.privilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.privilege.CreatePrivilegeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED, readOnly = false,noRollbackFor=Exception.class)
public class CreatePrivilegeServiceImpl implements CreatePrivilegeService{

	@Autowired
	private PrivilegeRepository privilegeRepository;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private AuthSessionHandler authSessionHander;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	
	@Override
	public PrivilegeResponse process(PrivilegeVO input) {
		
		PrivilegeResponse response = null;
		// The user id is read before validation, so the session is consulted even when the request
		// is rejected.
		Long userId = authSessionHander.getLoggedInUserId();
		
		// Only these three fields are checked. If any is null, the response carries the invalid
		// code and null in place of a privilege, with no message set.
		if( input.getEntity() == null || input.getAction() == null || input.getService() == null )
			response = new PrivilegeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(),null);
		else {
			
			Privilege createdPrivilege = PrivilegeUtil.createPrivilege(input,userId,privilegeRepository);
			response = new PrivilegeResponse(AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS.name(),createdPrivilege);
			// The code is set again after the constructor, and the localized message is resolved
			// from the message source for the success code.
			response.setResponseCode(AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS.name());
			response.setResponseMessage(AuthResponseCodes.getMessage(messageSource, AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS));
		}
		return response;	
	}
}
