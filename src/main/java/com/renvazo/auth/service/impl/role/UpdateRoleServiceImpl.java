/*
 * Replaces a role's name and description with the request's values and, when privileges are
 * listed, swaps the role's privileges for exactly those. process requires a positive id and a
 * non-null name and refuses the reserved guest and super-admin names. It then checks the
 * collection before updateRole writes through RoleUtil. Unlike ModifyRoleServiceImpl, a null
 * description is copied onto the role rather than kept from storage; privileges are the only field
 * left unchanged when absent.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.UpdateRoleService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class UpdateRoleServiceImpl implements UpdateRoleService{

	@Autowired
	private RoleRepository roleRepository;
	
	@Autowired
	private AuthSessionHandler authSessionHandler;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public RoleResponse process(RoleVO inputRole) {
		RoleResponse toRet = new RoleResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		// All three conditions must hold, otherwise the default AUTH_REQUEST_INVALID is returned.
		if (inputRole != null && inputRole.getId()> 0 &&inputRole.getName()!=null) {
			if (inputRole.getName().equals(authSessionHandler.getGuestUserRoleName()) || inputRole.getName().equals(authSessionHandler.getSuperAdminRoleName())) {
				toRet = new RoleResponse(AuthResponseCodes.AUTH_ROLE_NAME_INVALID.name());
				return toRet;
			}
			Long roleId = inputRole.getId();
			Role role = RoleUtil.getRole(roleId, roleRepository);
			// The request's collection id is dereferenced, so it must be set; on mismatch the
			// AUTH_FORBIDDEN reply carries no role.
			if (!inputRole.getCollectionId().equals(role.getCollectionId())) {
				toRet = new RoleResponse(AuthResponseCodes.AUTH_FORBIDDEN.name());
			} else {
				role = updateRole(inputRole, role);
				toRet = new RoleResponse(AuthResponseCodes.AUTH_SUCCESS.name(), role);
			}
		}
		return toRet;
	}

	private Role updateRole(RoleVO inputRole, Role role) {
		role.setName(inputRole.getName());
		// Copied as is, so a null description in the request clears the stored one.
		role.setDescription(inputRole.getDescription());
		Set<PrivilegeVO> inputPrivileges = inputRole.getPrivileges();
		// A null or empty privilege set keeps the role's current privileges rather than clearing
		// them.
		if (inputPrivileges == null || inputPrivileges.isEmpty()) {
			role = RoleUtil.updateRole(role, roleRepository);
		}else {
			Set<Privilege> privileges = role.getPrivileges();
			// The existing set is emptied, then the freshly fetched set is passed to RoleUtil.
			// Example: a role holding A and B with input C is saved with only C.
			privileges.clear();
			Long userId = authSessionHandler.getLoggedInUserId();
			privileges = PrivilegeUtil.getPrivileges(inputPrivileges, userId, privilegeRepository);
			role = RoleUtil.updateRole(role, privileges, roleRepository);
		}
		return role;
	}

}
