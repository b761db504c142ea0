/*
 * Returns the privileges of one privilege set when the set belongs to the collection in the
 * request. The repository comes from AuthCommonServices rather than being injected directly. A
 * null id leaves the initial AUTH_SESSION_NOT_AVAILABLE response. Otherwise the set is loaded, and
 * its collection id decides between AUTH_SUCCESS with a list of its privileges and AUTH_FORBIDDEN
 * with none.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.privilegeset.GetPrivilegesOfPrivilegeSetService;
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
public class GetPrivilegesOfPrivilegeSetServiceImpl implements GetPrivilegesOfPrivilegeSetService{

	@Autowired
	private AuthCommonServices authCommonServices;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public PrivilegesResponse process(GetPrivilegeSetRequest input) {
		
		PrivilegesResponse response = new PrivilegesResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
		
		// Only null is rejected here. Unlike the single-set lookup, zero or negative ids still
		// reach getPrivilegeSet.
		if(input.getId()!=null)
		{
			Long privilegeSetId = input.getId();
			
			PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, authCommonServices.getPrivilegeSetRepository());

			
			Long collectionId = input.getCollectionId();
			
			if(privilegeSet.getCollection().getId().equals(collectionId))
			{
				// The privileges are copied into a new ArrayList, so adding to or removing from
				// the returned list does not change the entity's set.
				response = new PrivilegesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), new ArrayList<Privilege>(privilegeSet.getPrivileges()));
			}
			else
			{
				response = new PrivilegesResponse(AuthResponseCodes.AUTH_FORBIDDEN.name(), null);
			}
			
			
			
			
		}

		return response;
		
	}
	
	

}
