/*
 * Deletes a role through RoleUtil once the request's collection id matches the role's, answering
 * AUTH_SUCCESS, or AUTH_FORBIDDEN with the role left in place. No validators run. Exceptions do
 * not trigger a rollback, because noRollbackFor covers Exception.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.DeleteRoleService;
import com.renvazo.auth.util.RoleUtil;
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
public class DeleteRoleServiceImpl implements DeleteRoleService{

	@Autowired
	private RoleRepository roleRepository;

	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public ResponseModel process(RoleIdRequest input) {
		ResponseModel toRet = new ResponseModel();
		toRet.setResponseCode(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name());
		Long roleId = input.getRoleId();
		// The role is loaded before the collection check because the check reads its collection
		// id. A null request collection id counts as a mismatch.
		Role role = RoleUtil.getRole(roleId, roleRepository);
		Long collectionId = input.getCollectionId();
		if (!role.getCollectionId().equals(collectionId)) {
			toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
		} else {
			RoleUtil.deleteRole(role, roleRepository);
			toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		}
		return toRet;
	}

}
