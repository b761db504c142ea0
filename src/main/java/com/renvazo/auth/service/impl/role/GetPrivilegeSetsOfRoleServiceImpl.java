/*
 * Lists the privilege sets attached to one role, provided the role sits in the request's
 * collection. The role comes from RoleUtil, and its privilege-set collection is copied into a list
 * for the response.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.GetPrivilegeSetsOfRoleService;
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
public class GetPrivilegeSetsOfRoleServiceImpl implements GetPrivilegeSetsOfRoleService{

	@Autowired
	private RoleRepository roleRepository;

	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public PrivilegeSetsResponse process(RoleIdRequest input) {
		// Default reply for a null request or a null role id: AUTH_SESSION_NOT_AVAILABLE with a
		// null list, and no lookup.
		PrivilegeSetsResponse toRet = new PrivilegeSetsResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
		if(input != null && input.getRoleId() !=null) {
			Long roleId = input.getRoleId();
			Role role = RoleUtil.getRole(roleId, roleRepository);
			// A collection mismatch answers AUTH_REQUEST_INVALID here, rather than AUTH_FORBIDDEN
			// as in the other role services, and keeps the null list.
			if(!role.getCollectionId().equals(input.getCollectionId())) {
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
			}else {
				Set<PrivilegeSet> privilegeSets = role.getPrivilegeSets();
				// Copied into a new ArrayList whose order follows the set's iteration order; an
				// empty set yields an empty list with AUTH_SUCCESS.
				toRet = new PrivilegeSetsResponse(AuthResponseCodes.AUTH_SUCCESS.name(), new ArrayList<PrivilegeSet>(privilegeSets));
			}
		}
		return toRet;
	}

}
