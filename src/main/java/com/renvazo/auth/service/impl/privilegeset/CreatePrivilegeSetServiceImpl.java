/*
 * Creates a privilege set from the supplied value object by passing it, with the repository, to
 * PrivilegeSetUtil.createPrivilegeSet, then wraps the returned entity in a response.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.service.privilegeset.CreatePrivilegeSetService;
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
public class CreatePrivilegeSetServiceImpl implements CreatePrivilegeSetService{

	@Autowired
	private PrivilegeSetRepository privilegeSetRepository;

	/**
	 * Returns a new, empty list on each call, so this service registers no validation components.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public PrivilegeSetResponse process(PrivilegeSetVO input) {
		
		// The response carries the entity returned by the utility, not the input value object,
		// with the AUTH_SESSION_CREATED code.
		PrivilegeSet createdPrivilegeSet = PrivilegeSetUtil.createPrivilegeSet(input, privilegeSetRepository);
		return new PrivilegeSetResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(), createdPrivilegeSet);
	
	}
}
