/*
 * Fetches one privilege set by id and returns it only if it belongs to the collection in the
 * request. process starts from an AUTH_SESSION_NOT_AVAILABLE response with no entity and replaces
 * it only for a positive id. It returns AUTH_SUCCESS with the set when the collection ids match,
 * and AUTH_FORBIDDEN with no set otherwise. The request's loadDependency flag goes into every
 * response.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.GetByPrivilegeSetIdResponse;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.GetPrivilegeSetService;
import com.renvazo.auth.util.PrivilegeSetUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetPrivilegeSetServiceImpl implements GetPrivilegeSetService{
	
	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	@Override
	public GetByPrivilegeSetIdResponse process(GetPrivilegeSetRequest input) {
		
		// This default is returned for ids of zero or below, which skip the lookup. For example,
		// id 0 returns this response unchanged.
		GetByPrivilegeSetIdResponse response = new GetByPrivilegeSetIdResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null, input.isLoadDependency());
		
		Long privilegeSetId = input.getId();
		
		// The Long is unboxed for this comparison, so the id must be non-null here.
		if(privilegeSetId>0)
		{
		PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);

		if(privilegeSet.getCollection().getId().equals(input.getCollectionId()))
		{
			response = new GetByPrivilegeSetIdResponse(AuthResponseCodes.AUTH_SUCCESS.name(), privilegeSet, input.isLoadDependency());
		}
		else
		{
			response = new GetByPrivilegeSetIdResponse(AuthResponseCodes.AUTH_FORBIDDEN.name(), null, input.isLoadDependency());
		}
		}

		return response;
	}

}
