/*
 * Removes privileges from a privilege set after checking that the set belongs to the request's
 * collection. On a matching collection with a non-empty privilege list, process passes the set to
 * removePrivilegeFromPrivilegeSet. That method removes each listed privilege and saves the set
 * only if every entry passes its checks. Unlike the add service, this class rolls back on
 * exceptions. On a failed entry it also marks the transaction rollback-only, so earlier removals
 * are not committed.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.AddPrivilegeRequest;
import com.renvazo.auth.model.request.privilegeset.PrivilegeCollectionMapRequest;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.RemovePrivilegesFromPrivilegeSetService;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.auth.util.PrivilegeUtil;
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
public class RemovePrivilegesFromPrivilegeSetServiceImpl implements RemovePrivilegesFromPrivilegeSetService{

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}


	@Override
	public ResponseModel process(AddPrivilegeRequest input) {
		
		ResponseModel response = new ResponseModel();
		// This default is kept when the set matches but the request lists no privileges, so an
		// empty list reports AUTH_REQUEST_INVALID without saving.
		response.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
		long privilegeSetId = input.getPrivilegeSetId();
		
		PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);

		if(privilegeSet.getCollection().getId().equals(input.getCollectionId()))
		{	
			Set<Privilege> privileges = privilegeSet.getPrivileges();

			if(!input.getCollectionPrivilegesMap().isEmpty()) {
				response = removePrivilegeFromPrivilegeSet(input, privilegeSet, privileges);
			}
		}
		else
		{
			response.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
		}

		return response;
	}


	private ResponseModel removePrivilegeFromPrivilegeSet(AddPrivilegeRequest input, PrivilegeSet privilegeSet,
			Set<Privilege> privileges) {
		ResponseModel response = new ResponseModel();
		for (PrivilegeCollectionMapRequest collectionPrivilege : input.getCollectionPrivilegesMap()) {
			
			Long privilegeId = collectionPrivilege.getPrivilegeId();
			Privilege findPrivilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);
			
			// Set.remove returns false when the privilege is not in the set. The whole request is
			// then abandoned rather than that entry being skipped.
			if(!privileges.remove(findPrivilege))
			{
				// Marking the transaction rollback-only keeps the removals already applied to the
				// set in earlier iterations from being committed.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				response.setResponseCode(AuthResponseCodes.AUTH_RESOURCE_NOT_FOUND.name());
				return response;
			}
			
			
			List<Long> collectionIds = collectionPrivilege.getCollectionId();
			
			
			
			if(collectionIds!=null && !collectionIds.isEmpty())
			{
				
				for(Long collectionId : collectionIds)
				{
					// Any collection id of zero or below fails the request. For example, ids [3,
					// 0] stop at 0 with AUTH_RESOURCE_NOT_FOUND after the privilege was already
					// removed from the set, and the rollback undoes that removal.
					if(collectionId <=0)
					{
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						response.setResponseCode(AuthResponseCodes.AUTH_RESOURCE_NOT_FOUND.name());
						return response;
						
					}
				}
				
			}

		}

		privilegeSet.setPrivileges(privileges);
		PrivilegeSetUtil.updatePrivilegeSet(privilegeSet, privilegeSetRepository);

		response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());


		return response;
	}


}
