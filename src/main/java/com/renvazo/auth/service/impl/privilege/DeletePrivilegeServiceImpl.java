/*
 * Deletes one privilege by id. process looks the privilege up through PrivilegeUtil, passes the
 * found entity to the delete helper and answers with a bare success code. Any exception from the
 * lookup or the delete leaves process, and under noRollbackFor=Exception.class that exception does
 * not itself trigger a rollback.
 */
package com.renvazo.auth.service.impl.privilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.request.privilege.GetPrivilegeRequest;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.privilege.DeletePrivilegeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED,readOnly = false,noRollbackFor=Exception.class)
public class DeletePrivilegeServiceImpl implements DeletePrivilegeService{

	@Autowired
	private PrivilegeRepository privilegeRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(GetPrivilegeRequest input) {
		long privilegeId = input.getId();
		// The lookup runs before the delete, so the delete helper receives the entity rather than
		// just the id.
		Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId,privilegeRepository);
		PrivilegeUtil.deletePrivilege(privilege,privilegeRepository);
		// The response carries only a code; no message is set.
		ResponseModel response = new ResponseModel();
		response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return response;	
	}
}
