/*
 * Fetches one auth group by id and returns it only when it lies in the request's collection. The
 * response starts as AUTH_SESSION_NOT_AVAILABLE with no group and stays so when
 * AuthGroupUtil.isRequestValid rejects the request or the group id is null. A collection mismatch
 * turns it into AUTH_FORBIDDEN, still with no group, and a match replaces it with a success
 * response carrying the group.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.GetAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetAuthGroupServiceImpl implements GetAuthGroupService{

	private static final Logger LOGGER = LoggerFactory.getLogger(GetAuthGroupServiceImpl.class);
	
	@Autowired
	private AuthGroupRepository authGroupRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public AuthGroupResponse process(AuthGroupIdRequest input) {
		
		AuthGroupResponse toRet = new AuthGroupResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
		
		//validate Request
		if (AuthGroupUtil.isRequestValid(input) && input.getGroupId() != null) {
			
			//Get AuthGroup
			Long authGroupId = input.getGroupId();		
			// The group id is checked for null just above, so this lookup never receives null from
			// this method.
			AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
			
			Long collectionId = input.getCollectionId();
			
			if(!authGroup.getCollection().getId().equals(collectionId)) {
				
				//Is valid collection id	
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				LOGGER.debug("GetAuthGroupServiceImpl -> process -> : Invalid Collection Id");

			}else {
				toRet = new AuthGroupResponse(AuthResponseCodes.AUTH_SUCCESS.name(), authGroup);
			}
		}
		return toRet;
	}



}
