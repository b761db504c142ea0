/*
 * Returns the roles attached to one auth group when the group is in the request's collection. A
 * null request or group id leaves the default AUTH_SESSION_NOT_AVAILABLE with no roles. A
 * collection mismatch sets AUTH_FORBIDDEN on that same role-less response, and a match returns
 * AUTH_SUCCESS with the group's roles.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.GetRolesOfAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class GetRolesOfAuthGroupServiceImpl implements GetRolesOfAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;	
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public RolesResponse process(AuthGroupIdRequest input) {
		RolesResponse toRet = new RolesResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
		// Both null checks come before getAuthGroup, so the lookup is skipped for incomplete
		// requests.
		if (input != null && input.getGroupId() != null) {
			//Get AuthGroup
			Long authGroupId = input.getGroupId();	
			AuthGroup group = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);	
			
			Long collectionId = input.getCollectionId();
			
			if(!group.getCollection().getId().equals(collectionId)) {
				
				//Is valid collection id				
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());			
	
			}else {
				
				// The roles go into a new ArrayList because the response takes a list while the
				// group holds a Set; their order follows that set's iteration.
				ArrayList<Role> roles = new ArrayList<>(group.getRoles());
				toRet = new RolesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), roles);
			}
		}
		
		return toRet;
	}

	
	
}
