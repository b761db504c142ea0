/*
 * Adds a list of roles to an existing auth group, but only when the group and every listed role
 * belong to the collection named in the request. process loads the group and compares its
 * collection, then addRolesToGroup walks the role ids, adding each to the group's role set and
 * saving once after the loop. Any collection mismatch or already-present role stops the loop,
 * marks the transaction rollback-only and returns an error code, so a request is applied whole or
 * not at all.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupRolesRequest;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.authgroup.AddRolesToAuthGroupService;
import com.renvazo.auth.service.validator.authgroup.AddRoleToAuthGroupServiceValidator;
import com.renvazo.auth.util.AuthGroupUtil;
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

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class AddRolesToAuthGroupServiceImpl implements AddRolesToAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;
	@Autowired
	private RoleRepository roleRepository;
	
	@Autowired
	private AddRoleToAuthGroupServiceValidator validator;
	
	/**
	 * Returns a new list holding the one injected validator, where the sibling services here
	 * return an empty list.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>(Arrays.asList(validator));
	}

	@Override
	public ResponseModel process(UpdateAuthGroupRolesRequest input) {
		
		ResponseModel toRet = null;
		
		//Get AuthGroup
		long authGroupId = input.getGroupId();		
		AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
		
		Long collectionId = input.getCollectionId();
		
		// A null collection id in the request never equals the group's id, so it ends in
		// AUTH_FORBIDDEN.
		if(!authGroup.getCollection().getId().equals(collectionId)) {
			
			//Is valid collection id
			toRet = new ResponseModel();
			toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());			

		}else {
			toRet = addRolesToGroup(input, authGroup);  
		}
		return toRet;
	}

	/**
	 * Add roles to authGroup
	 * @param input - UpdateAuthGroupRolesRequest
	 * @param authGroup
	 * @return ResponseModel
	 */
	private ResponseModel addRolesToGroup(UpdateAuthGroupRolesRequest input, AuthGroup authGroup) {
		ResponseModel toRet = new ResponseModel();
		for(Long roleId : input.getRoleIds()) {
			
			Role role = RoleUtil.getRole(roleId, roleRepository);
			
			//Is valid collection id
			Long collectionId = input.getCollectionId();
			
			if(!role.getCollectionId().equals(collectionId)) {
				// Marking the transaction rollback-only, rather than undoing earlier adds by hand,
				// keeps roles added for earlier ids from being committed.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				return toRet;
			}
			
			Set<Role> roles = authGroup.getRoles();
						
			// Example: ids [5, 7] where 7 is already in the group; 5 is added, then 7 lands here
			// and the whole request fails with AUTH_REQUEST_INVALID.
			if(roles.contains(role)) {
				//role already added to group
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}else {
				roles.add(role);
			}
		}
		
		//update group
		AuthGroupUtil.updateAuthGroup(authGroup, authGroupRepository);
		toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return toRet;
	}

	
	
}
