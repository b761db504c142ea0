/*
 * Overwrites the editable fields of an existing privilege. process starts from an invalid-request
 * response and replaces it with a success response only when the request carries a privilege with
 * a positive id and non-null entity, service and action. The stored privilege is then loaded by id
 * and its fields are set from the request. The entity returned by PrivilegeUtil.updatePrivilege
 * goes into the response.
 */
package com.renvazo.auth.service.impl.privilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.request.privilege.PrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.privilege.UpdatePrivilegeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED,readOnly = false,noRollbackFor=Exception.class)
public class UpdatePrivilegeServiceImpl implements UpdatePrivilegeService{

	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public PrivilegeResponse process(PrivilegeRequest input) {
		
		// Starting from the invalid response lets every failed check fall through to the same
		// return without an early exit.
		PrivilegeResponse response = new PrivilegeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(),null);
		// The checks short-circuit in order. A missing privilege or id, or an id of zero or below,
		// returns the invalid response.
		if( input != null && input.getPrivilege() != null && input.getPrivilege().getPrivilegeId() != null && input.getPrivilege().getPrivilegeId() > 0l && isPrivilegeParamsValid(input) )
		{
			Long privilegeId = input.getPrivilege().getPrivilegeId();
			Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId,privilegeRepository);
			privilege.setEntity(input.getPrivilege().getEntity());
			// Unlike the OAuth client update, fields are copied unconditionally, so a null
			// description in the request replaces the stored one.
			privilege.setDescription(input.getPrivilege().getDescription());
			privilege.setService(input.getPrivilege().getService());
			privilege.setAction(input.getPrivilege().getAction());
			privilege.setLevel(input.getPrivilege().getLevel());
			privilege.setConditionFlag(input.getPrivilege().isConditionFlag());
				
			// The response holds the entity that updatePrivilege returns, not the one loaded
			// above.
			privilege = PrivilegeUtil.updatePrivilege(privilege, privilegeRepository);
			response = new PrivilegeResponse(AuthResponseCodes.AUTH_SUCCESS.name(),privilege);
		}
		return response;	
	}
	
    /**
     * Assumes that input and its privilege are non-null; process calls this last in its condition,
     * after those checks have passed.
     */
    public boolean isPrivilegeParamsValid(PrivilegeRequest input)
    {
    	return (input.getPrivilege().getEntity() != null && input.getPrivilege().getService() != null && input.getPrivilege().getAction() != null);
    }
}
