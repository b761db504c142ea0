/*
 * Returns the user ids of one auth group when the group belongs to the request's collection. The
 * group is loaded by id and its collection compared with the request's; the response gets
 * AUTH_FORBIDDEN on a mismatch, or AUTH_SUCCESS with the ids on a match.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.authgroup.UserIdsResponse;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.GetUsersOfAuthGroupService;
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
public class GetUsersOfAuthGroupServiceImpl  implements GetUsersOfAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public UserIdsResponse process(AuthGroupIdRequest input) {
		// The input is not null-checked here, unlike GetRolesOfAuthGroupServiceImpl, so callers
		// must supply a request with a group id.
		UserIdsResponse toRet = new UserIdsResponse();
		
		//Get AuthGroup
		Long authGroupId = input.getGroupId();		
		AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
		
		Long collectionId = input.getCollectionId();
		
		if(!authGroup.getCollection().getId().equals(collectionId)) {
			
			//Is valid collection id				
			toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());			

		}else {
			
			toRet.setUserIds(authGroup.getUserids());
			// This second call replaces the value set just above with a new ArrayList of the ids,
			// which is what the response finally holds.
			toRet.setUserIds(new ArrayList<>(authGroup.getUserids()));
			toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		}
		return toRet;
	}

}
