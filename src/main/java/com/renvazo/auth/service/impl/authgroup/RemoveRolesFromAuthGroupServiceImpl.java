/*
 * Removes a list of roles from an auth group, with the same collection checks used when adding
 * roles. process loads the group and answers AUTH_REQUEST_INVALID when no role ids are given and
 * AUTH_FORBIDDEN when the group is in another collection; otherwise it hands off to
 * removeRoleFromGroup. That method checks each role's collection and whether the group holds it,
 * removes it from the group's role set, and saves once after the loop. Any failed check marks the
 * transaction rollback-only and returns early.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupRolesRequest;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.authgroup.RemoveRolesFromAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class RemoveRolesFromAuthGroupServiceImpl implements RemoveRolesFromAuthGroupService{

	@Autowired
	private AuthGroupRepository authGroupRepository;
	@Autowired
	private RoleRepository roleRepository;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public ResponseModel process(UpdateAuthGroupRolesRequest input) {
		ResponseModel toRet = new ResponseModel();
		// This default is what a request without role ids gets back.
		toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		//Get AuthGroup
		long authGroupId = input.getGroupId();		
		// The group is loaded before the role id check, so it is fetched even when the request is
		// rejected for having no role ids.
		AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
		
		if(validateRequestParam(input)) {
			
			Long collectionId = input.getCollectionId();
			
			if(!authGroup.getCollection().getId().equals(collectionId)) {
				
				//Is valid collection id				
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());			
	
			}else {
				toRet = removeRoleFromGroup(input, authGroup);  
			}
			
		}else {
			return toRet;
		}
		
		return toRet;
	}

	/**
	 * Remove roles from authGroup
	 * @param input - UpdateAuthGroupRolesRequest 
	 * @param authGroup - AuthGroup
	 * @return ResponseModel
	 */
	private ResponseModel removeRoleFromGroup(UpdateAuthGroupRolesRequest input, AuthGroup authGroup) {
		
		ResponseModel toRet = new ResponseModel();
		for(Long roleId : input.getRoleIds()) {
			
			Role role = RoleUtil.getRole(roleId, roleRepository);
			
			//Is valid collection id
			Long collectionId = input.getCollectionId();
			
			if(!role.getCollectionId().equals(collectionId)) {				
				// Rollback-only keeps roles removed for earlier ids from being committed, and no
				// save has happened yet at this point.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
				return toRet;
			}
			
			Set<Role> roles = authGroup.getRoles();
						
			// Example: ids [4, 9] where only 4 is in the group; 4 is removed, then 9 fails here,
			// the transaction is marked rollback-only and AUTH_REQUEST_INVALID is returned.
			if(!roles.contains(role)) {
				//role not in group
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet;
			}else {
				roles.remove(role);
			}
		}
		
		//update group
		AuthGroupUtil.updateAuthGroup(authGroup, authGroupRepository);
		toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		return toRet;
	}

	/**
	 * Checks that the request carries at least one role id
	 * @param input - UpdateAuthGroupRolesRequest
	 * @return true if role ids are present
	 */
	private static boolean validateRequestParam(UpdateAuthGroupRolesRequest input) {
		// Null and empty role id lists both count as missing.
		return (input.getRoleIds() != null && !input.getRoleIds().isEmpty());
	}
	
	
}
