/*
 * Renames and re-describes an existing privilege set when it belongs to the collection named in
 * the request. process checks the request, loads the stored set and compares its collection id
 * with the request's. On a match it copies the new name and description onto the entity, saves it
 * through PrivilegeSetUtil and returns the saved entity with AUTH_SUCCESS. A mismatch returns
 * AUTH_FORBIDDEN and a rejected request returns AUTH_REQUEST_INVALID, both without an entity.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.PrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetResponse;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.UpdatePrivilegeSetService;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class UpdatePrivilegeSetServiceImpl implements UpdatePrivilegeSetService{

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public PrivilegeSetResponse process(PrivilegeSetRequest input) {		
		
		PrivilegeSetResponse response = new PrivilegeSetResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
		
		// The name must be non-null, but the description is not checked and is copied as given,
		// null included. An id of 0 or below, for example 0, leaves the AUTH_REQUEST_INVALID
		// default.
		if(input != null && input.getPrivilegeSet().getPrivilegeSetId() > 0 && input.getPrivilegeSet().getPrivilegeSetName() != null) {
			
			Long privilegeSetId = input.getPrivilegeSet().getPrivilegeSetId();
			
			PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);
			
			
			if(privilegeSet.getCollection().getId().equals(input.getPrivilegeSet().getCollectionId()))
			{	
				privilegeSet.setName(input.getPrivilegeSet().getPrivilegeSetName());
				privilegeSet.setDescription(input.getPrivilegeSet().getPrivilegeSetDescription());
				
				privilegeSet = PrivilegeSetUtil.updatePrivilegeSet(privilegeSet, privilegeSetRepository);
				response = new PrivilegeSetResponse(AuthResponseCodes.AUTH_SUCCESS.name(), privilegeSet);
				
			}
			
			else {

				
				response = new PrivilegeSetResponse(AuthResponseCodes.AUTH_FORBIDDEN.name(), null);
				
			}
			
		}
		
		return response;
	}

}
