/*
 * Fetches one role for the request's collection inside a read-only transaction. Every reply
 * carries the request's load-privileges flag, and a role is included only with AUTH_SUCCESS.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.GetRoleService;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetRoleServiceImpl implements GetRoleService{

	@Autowired
	private RoleRepository roleRepository;

	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public RoleResponse process(RoleIdRequest input) {
		// Returned as is when no role id is given, so a null id yields AUTH_ROLE_NOT_AVAILABLE
		// without touching the repository.
		RoleResponse toRet = new RoleResponse(AuthResponseCodes.AUTH_ROLE_NOT_AVAILABLE.name(), null, input.isLoadPrivileges());
		Long roleId = input.getRoleId();
		if (roleId != null) {
			Role role = RoleUtil.getRole(roleId, roleRepository);
			Long collectionId = input.getCollectionId();
			// A role from another collection, or a null request collection id, yields
			// AUTH_FORBIDDEN with no role attached.
			if (!role.getCollectionId().equals(collectionId)) {
				toRet = new RoleResponse(AuthResponseCodes.AUTH_FORBIDDEN.name(), null, input.isLoadPrivileges());
			} else {
				toRet = new RoleResponse(AuthResponseCodes.AUTH_SUCCESS.name(), role, input.isLoadPrivileges());
			}
		}
		return toRet;
	}

}
