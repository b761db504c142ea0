/*
 * Deletes an auth group after checking that it belongs to the collection given in the request. The
 * group is loaded by id and its collection id compared with the request's; only on a match is it
 * passed to AuthGroupUtil.deleteAuthGroup, otherwise AUTH_FORBIDDEN comes back and nothing is
 * deleted.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.DeleteAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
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
public class DeleteAuthGroupServiceImpl  implements DeleteAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(AuthGroupIdRequest input) {
		
		ResponseModel toRet = new ResponseModel();
		// Both branches below overwrite this code, so AUTH_SESSION_NOT_AVAILABLE is never what a
		// normal return carries.
		toRet.setResponseCode(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name());		
		
		//Get AuthGroup
		Long authGroupId = input.getGroupId();		
		AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
		
		Long collectionId = input.getCollectionId();
		
		// A null collection id never equals the group's, so it is treated as forbidden.
		if(!authGroup.getCollection().getId().equals(collectionId)) {
			
			//Is valid collection id			
			toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());			

		}else {		
			// Success is set only after deleteAuthGroup returns.
			AuthGroupUtil.deleteAuthGroup(authGroup, authGroupRepository);
			toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		}
		return toRet; 
	}



}
