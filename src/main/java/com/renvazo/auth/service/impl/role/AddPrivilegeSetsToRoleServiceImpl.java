/*
 * Adds privilege sets to a role, but only when the role and every listed set belong to the
 * request's collection. process loads the role and compares its collection id with the request's.
 * On a match, assignPrivilegeSetToRole walks the ids, adds each set to the role's own set, and
 * saves the role once at the end through RoleUtil. A refusal inside the loop marks the transaction
 * rollback-only, so sets added on earlier turns are not kept.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.UpdateRoleRequest;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.AddPrivilegeSetsToRoleService;
import com.renvazo.auth.service.validator.role.AddPrivilegeSetToRoleValidator;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every method runs in one read-write transaction; a thrown exception, or a refusal marked
 * rollback-only, rolls back the changes already made in it.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class AddPrivilegeSetsToRoleServiceImpl implements AddPrivilegeSetsToRoleService{

	@Autowired
	private RoleRepository roleRepository;

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	@Autowired
	private AddPrivilegeSetToRoleValidator validator;

	@Override
	public List<ValidatorComponent> getValidator() {
		// Builds a fresh one-element list around the injected validator on each call.
		return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
	}

	
	
	@Override
	public ResponseModel process(UpdateRoleRequest input) {
		ResponseModel toRet = new ResponseModel();
		toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		Long roleId = input.getRoleId();
		Role role = RoleUtil.getRole(roleId, roleRepository);
		// A request whose collection id differs from the role's gets AUTH_FORBIDDEN and nothing
		// changes; a null request collection id counts as a mismatch.
		if (!role.getCollectionId().equals(input.getCollectionId())) {
			toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
		} else {
			toRet = assignPrivilegeSetToRole(input, role);
		}
		return toRet;
	}
	
	private ResponseModel assignPrivilegeSetToRole(UpdateRoleRequest input, Role role) {
		ResponseModel toRet = new ResponseModel();
		// An empty id list skips the loop, still saves the role and reports success; a null list
		// throws here.
		for (Long privilegeSetId : input.getPrivilegeSetIds()) {
			PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);
			if (!privilegeSet.getCollection().getId().equals(input.getCollectionId())) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				return toRet;
			}
			Set<PrivilegeSet> privilegeSets = role.getPrivilegeSets();
			// Example: ids 5 and 5 in one request add set 5 on the first turn and find it present
			// on the second. The request is then refused with AUTH_REQUEST_INVALID, and the
			// rollback discards the first addition.
			if (privilegeSets.contains(privilegeSet)){
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}
			privilegeSets.add(privilegeSet);
		}
		// Reached only when every id passed both checks, so the role is saved once with all
		// additions.
		RoleUtil.updateRole(role, roleRepository);
		toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return toRet;
	}

}
