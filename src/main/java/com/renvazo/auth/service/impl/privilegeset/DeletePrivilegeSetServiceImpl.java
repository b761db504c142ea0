/*
 * Deletes a privilege set only when it belongs to the collection given in the request. process
 * loads the set by id and compares its collection id with the request's. On a match it deletes the
 * set through PrivilegeSetUtil and reports AUTH_SUCCESS. Otherwise the set stays in place and the
 * response reports AUTH_FORBIDDEN.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.DeletePrivilegeSetService;
import com.renvazo.auth.util.PrivilegeSetUtil;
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
public class DeletePrivilegeSetServiceImpl implements DeletePrivilegeSetService{

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public ResponseModel process(GetPrivilegeSetRequest input) {
		
		ResponseModel response = new ResponseModel();
		
		Long privilegeSetId = input.getId();

		// The set is loaded before the ownership check because the owning collection is read from
		// the stored entity, not from the request.
		PrivilegeSet privilegeSet = PrivilegeSetUtil.getPrivilegeSet(privilegeSetId, privilegeSetRepository);

		
		// equals compares the boxed id values. For example, a set in collection 7 with a request
		// for collection 7 is deleted, while a request for collection 8 is refused.
		if(privilegeSet.getCollection().getId().equals(input.getCollectionId()))
		{
			PrivilegeSetUtil.deletePrivilegeSet(privilegeSet, privilegeSetRepository);
			response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
		}
		else
		{
			response.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
		}


		return response;
	}

}
