/*
 * Applies a partial edit to a role. Fields left null in the request keep their stored values, and
 * listed privileges are added to the role's existing ones rather than replacing them. process
 * rejects a missing or non-positive id and the reserved guest and super-admin role names before
 * any lookup. It then loads the role, checks its collection, and hands the role and requested
 * privileges to updateRole, which saves through RoleUtil. Unlike UpdateRoleServiceImpl, a null
 * name is accepted here and no privilege is ever removed.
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
import com.renvazo.auth.service.role.ModifyRoleService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class ModifyRoleServiceImpl implements ModifyRoleService{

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
        public RoleResponse process(RoleVO modifiedRole) {
                RoleResponse toRet = new RoleResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
                // A null request, or an id of zero or less, falls through to the default
                // AUTH_REQUEST_INVALID reply.
                if (modifiedRole != null && modifiedRole.getId()> 0) {
                        // The name check runs before the role is loaded, so a reserved name is
                        // refused without any lookup; a null name skips the check.
                        if (modifiedRole.getName() != null && (modifiedRole.getName().equals(authSessionHandler.getGuestUserRoleName()) || modifiedRole.getName().equals(authSessionHandler.getSuperAdminRoleName()))) {
                                toRet = new RoleResponse(AuthResponseCodes.AUTH_ROLE_NAME_INVALID.name());
                        }else {
				Long roleId = modifiedRole.getId();
                                Role role = RoleUtil.getRole(roleId, roleRepository);
				// The request's collection id is dereferenced here, so it must be set; on mismatch
				// the AUTH_FORBIDDEN response carries no role.
				if (!modifiedRole.getCollectionId().equals(role.getCollectionId())) {
                                        toRet = new RoleResponse(AuthResponseCodes.AUTH_FORBIDDEN.name());
        			} else {
                                	// defaultString falls back to the stored value only for null,
                                	// so an empty string does overwrite. Example: name null and
                                	// description "" keep the name and blank the description.
                                	role.setName(StringUtils.defaultString(modifiedRole.getName(), role.getName()));
                                	role.setDescription(StringUtils.defaultString(modifiedRole.getDescription(), role.getDescription()));
                                	role = updateRole(role, modifiedRole.getPrivileges());
                                	// The success reply passes true as its third argument, unlike
                                	// the two-argument reply in UpdateRoleServiceImpl.
                                	toRet = new RoleResponse(AuthResponseCodes.AUTH_SUCCESS.name(), role, true);
                        	}
                        }
                }
                return toRet;
        }

	/*
	* if input privileges are given, add all of them to the role's privileges
	*/
	private Role updateRole(Role role, Set<PrivilegeVO> inputPrivileges) {
		// With no privileges given, the role is saved with its current privileges, so this path
		// never removes any.
		if (inputPrivileges == null || inputPrivileges.isEmpty()) {
		        role = RoleUtil.updateRole(role, roleRepository);
		}else {
			// The role's own set is extended in place and then also passed to RoleUtil. Example: a
			// role holding A and B that is asked for C ends with A, B and C.
			Set<Privilege> privileges = role.getPrivileges();//roles privilege
			Long userId = authSessionHandler.getLoggedInUserId();
			privileges.addAll(PrivilegeUtil.getPrivileges(inputPrivileges, userId, privilegeRepository));
			role = RoleUtil.updateRole(role, privileges, roleRepository);
		}
		return role;
	}
}
