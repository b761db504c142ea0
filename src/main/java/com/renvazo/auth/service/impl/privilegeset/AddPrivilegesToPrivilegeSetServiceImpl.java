/*
 * Adds privileges to an existing privilege set after checking that the set belongs to the
 * collection named in the request. process loads the set by id and compares its collection id with
 * the request's. On a match with a non-empty privilege list, it hands the request to
 * assignPrivilegeToPrivilegeSet, which looks up each privilege, adds it to the set's privilege
 * collection and saves the set once. A mismatch gives an AUTH_FORBIDDEN response and writes
 * nothing.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.AddPrivilegeRequest;
import com.renvazo.auth.model.request.privilegeset.PrivilegeCollectionMapRequest;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.AddPrivilegesToPrivilegeSetService;
import com.renvazo.auth.service.validator.privilegeset.AddPrivilegeToPrivilegeSetValidator;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.auth.util.PrivilegeUtil;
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

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class AddPrivilegesToPrivilegeSetServiceImpl implements AddPrivilegesToPrivilegeSetService{

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	@Autowired
	private AddPrivilegeToPrivilegeSetValidator validator;

	/**
	 * Unlike the other privilege-set services, this returns a fresh list holding the injected
	 * validator rather than an empty list.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
	}
	
	
	@Override
	public ResponseModel process(AddPrivilegeRequest input) {
		
		ResponseModel response = null;
		
		long privilegeSetId = input.getPrivilegeSetId();
		
		PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);

		// Long.equals compares values, so ids above 127 still match, which == on boxed Longs would
		// not guarantee. A null collection id in the request never matches and takes the forbidden
		// branch.
		if(privilegeSet.getCollection().getId().equals(input.getCollectionId()))
		{
			Set<Privilege> privileges = privilegeSet.getPrivileges();

			if(input.getCollectionPrivilegesMap() != null && !input.getCollectionPrivilegesMap().isEmpty()) {
				response = assignPrivilegeToPrivilegeSet(input, privilegeSet, privileges);
			}
		}
		else
		{
			response = new ResponseModel();
			response.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
		}

		return response;
	}


	private ResponseModel assignPrivilegeToPrivilegeSet(AddPrivilegeRequest input, PrivilegeSet privilegeSet,
			Set<Privilege> privileges) {
		ResponseModel response = new ResponseModel();

		for (PrivilegeCollectionMapRequest collectionPrivilege : input.getCollectionPrivilegesMap()) {
			
			Long privilegeId = collectionPrivilege.getPrivilegeId(); 
		
			Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);

			// Because the target is a Set, adding a privilege equal to one already present leaves
			// the set unchanged.
			privileges.add(privilege);

		}

		privilegeSet.setPrivileges(privileges);
		PrivilegeSetUtil.updatePrivilegeSet(privilegeSet, privilegeSetRepository);

		response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());


		return response;
	}
	
	


}
