/*
 * Detaches privilege sets from a role when the role and each listed set belong to the request's
 * collection. process loads the role, checks that the id list is non-empty and that the
 * collections match. removePrivilegeSetFromRole then removes each set from the role's own set and
 * saves the role once at the end. Any refusal in the loop marks the transaction rollback-only, so
 * earlier removals are dropped, and thrown exceptions roll back as well, per rollbackFor.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.UpdateRoleRequest;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.RemovePrivilegeSetsFromRoleService;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class RemovePrivilegeSetsFromRoleServiceImpl implements RemovePrivilegeSetsFromRoleService{

	@Autowired
	private RoleRepository roleRepository;

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public ResponseModel process(UpdateRoleRequest input) {
		ResponseModel toRet = new ResponseModel();
		toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		Long roleId = input.getRoleId();
		// The role is loaded before the id list is checked, so the lookup happens even for a
		// request that is then refused.
		Role role = RoleUtil.getRole(roleId, roleRepository);
		// A null or empty id list answers AUTH_REQUEST_INVALID, whereas the add service treats an
		// empty list as success.
		if (validateRequestParam(input)) {
			if (!role.getCollectionId().equals(input.getCollectionId())) {
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
			} else {
				toRet = removePrivilegeSetFromRole(input, role);
			}
		}
		return toRet;
	}

	private ResponseModel removePrivilegeSetFromRole(UpdateRoleRequest input, Role role) {
		ResponseModel toRet = new ResponseModel();
		for (Long privilegeSetId : input.getPrivilegeSetIds()) {
			PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);
			if (!privilegeSet.getCollection().getId().equals(input.getCollectionId())) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				return toRet;
			}
			Set<PrivilegeSet> privilegeSets = role.getPrivilegeSets();
			// A set that is not attached refuses the whole request. Example: ids 5 and 7, where
			// only 5 is attached, remove 5, then stop at 7 with AUTH_REQUEST_INVALID, and the
			// rollback restores 5. A repeated id fails the same way on its second turn.
			if(!privilegeSets.contains(privilegeSet)){
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}
			privilegeSets.remove(privilegeSet);
		}
		// Reached only when every id passed both checks.
		RoleUtil.updateRole(role, roleRepository);
		toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return toRet;
	}

	private static boolean validateRequestParam(UpdateRoleRequest input) {
		return input.getPrivilegeSetIds() != null && !input.getPrivilegeSetIds().isEmpty();
	}
	
}
