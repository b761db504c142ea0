/*
 * Fetches one privilege by id in a read-only transaction. process reads the id from the request,
 * resolves it through PrivilegeUtil.getPrivilege with the repository, and wraps the result with a
 * success code.
 */
package com.renvazo.auth.service.impl.privilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.request.privilege.GetPrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.privilege.GetPrivilegeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED,readOnly = true,noRollbackFor=Exception.class)
public class GetPrivilegeServiceImpl implements GetPrivilegeService{

	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public PrivilegeResponse process(GetPrivilegeRequest input) {
		long privilegeId = input.getId();
		// This method adds no check of its own, so what getPrivilege does for an unknown id
		// decides the outcome; whatever value comes back is returned with success.
		Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId,privilegeRepository);
		return new PrivilegeResponse(AuthResponseCodes.AUTH_SUCCESS.name(),privilege);
	}
}
