/*
 * Adds user ids to an auth group after checking that the group belongs to the request's
 * collection. process starts from AUTH_REQUEST_INVALID and reaches addUsersToGroup only when user
 * ids are present and the collection matches. addUsersToGroup appends each id to the group's user
 * id collection and saves once at the end, or rolls back on the first id already there.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupUsersRequest;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.AddUsersToAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class AddUsersToAuthGroupServiceImpl implements AddUsersToAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;	
	
	/**
	 * No validators are supplied for this request type.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(UpdateAuthGroupUsersRequest input) {
		ResponseModel toRet = new ResponseModel();
		toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		//Get AuthGroup
		long authGroupId = input.getGroupId();		
		// The group is loaded before the user id check, so it is fetched even for requests that
		// end in AUTH_REQUEST_INVALID.
		AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
		
		// With null or empty user ids nothing is checked or saved, and AUTH_REQUEST_INVALID is
		// returned.
		if(input.getUserIds() != null && !input.getUserIds().isEmpty()) {
		
			if(!authGroup.getCollection().getId().equals(input.getCollectionId())) {
				
				//Is valid collection id
				toRet = new ResponseModel();
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				
			}else {
				toRet = addUsersToGroup(input, authGroup);  
			}
		}		
		return toRet;
	}

	/**
	 * Add users to group
	 * @param input - UpdateAuthGroupUsersRequest
	 * @param authGroup - AuthGroup
	 * @return ResponseModel
	 */
	private ResponseModel addUsersToGroup(UpdateAuthGroupUsersRequest input, AuthGroup authGroup) {
		ResponseModel toRet = new ResponseModel();
		Collection<Long> userids = authGroup.getUserids();
		for(Long userId : input.getUserIds()) {
						
			
			// Ids appended earlier in this loop count too, so a request of [3, 3] adds 3 once,
			// then fails here on the second 3 and rolls back.
			if(userids.contains(userId)) {
				//user already added to group
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}else {
				userids.add(userId);
			}
		}
		
		//update group
		AuthGroupUtil.updateAuthGroup(authGroup, authGroupRepository);
		toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return toRet;
	}

	
}
