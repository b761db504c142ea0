/*
 * Creates a role in the request's collection, recorded against the logged-in user, and returns it
 * with AUTH_ENTITY_CREATION_SUCESS. Any privileges named in the request are first resolved through
 * PrivilegeUtil, then handed with the role data to RoleUtil, which saves the role. With no
 * privileges the role is created without them. Because the class declares noRollbackFor on
 * Exception, an exception raised after a write does not undo that write.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.RoleCreationRequest;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.CreateRoleService;
import com.renvazo.auth.service.validator.role.CreateRoleValidator;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class CreateRoleServiceImpl implements CreateRoleService{

	@Autowired
	private RoleRepository roleRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	@Autowired
	private CreateRoleValidator validator;

	@Autowired
	private AuthSessionHandler authSessionHander;

	@Override
	public List<ValidatorComponent> getValidator() {
		// The single CreateRoleValidator is wrapped in a new list on each call.
		return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
	}

	@Override
	public RoleResponse process(RoleCreationRequest input) {
		RoleVO inputRole = input.getRequest();
		Long collectionId = input.getCollectionId();
		// Read from the session before the branch because both creation paths record the user.
		Long userId = authSessionHander.getLoggedInUserId();
		Role role = null;
		Set<PrivilegeVO> inputPrivileges = inputRole.getPrivileges();
		// A null set and an empty set take the same privilege-free path.
		if(inputPrivileges ==null || inputPrivileges.isEmpty()) {//no need to have privileges while creating role
			role = RoleUtil.createRole(inputRole, collectionId, userId, roleRepository);
		}else {
			Set<Privilege> privileges = PrivilegeUtil.getPrivileges(inputPrivileges, userId, privilegeRepository);
			role = RoleUtil.createRole(inputRole, privileges, collectionId, userId, roleRepository);
		}
		// Passes true as the third argument, where GetRoleServiceImpl passes the request's
		// load-privileges flag.
		return new RoleResponse(AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS.name(), role, true);
	}

}
