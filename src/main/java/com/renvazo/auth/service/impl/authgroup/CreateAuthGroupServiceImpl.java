/*
 * Creates an auth group from an AuthGroupVO: the name is checked with
 * AuthGroupUtil.validateAuthGroupName, the group is built through AuthGroupUtil.createAuthGroup
 * with the repository, and the result is returned with the AUTH_SESSION_CREATED code.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.CreateAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class CreateAuthGroupServiceImpl implements CreateAuthGroupService{

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateAuthGroupServiceImpl.class);
	@Autowired
	private AuthGroupRepository authGroupRepository;
	@Autowired
	protected MessageSource messageSource;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	@Override
	public AuthGroupResponse process(AuthGroupVO input) {
		
		// Name validation runs before creation, so any exception it throws leaves createAuthGroup
		// uncalled.
		String name = input.getAuthGroupName();
		
		// Validate name
		AuthGroupUtil.validateAuthGroupName(name, messageSource);
		
		//Create Group
		AuthGroup group =  AuthGroupUtil.createAuthGroup(input, authGroupRepository);
		
		LOGGER.debug("CreateAuthGroupServiceImpl -> process -> : AuthGroup created");
		// The session-created response code is reused here to report a newly created group.
		return new AuthGroupResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(), group);
	}
	
}
