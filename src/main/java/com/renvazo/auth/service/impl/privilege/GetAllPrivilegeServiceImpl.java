/*
 * Lists privileges page by page. process passes the request's filter, page and size, together with
 * the injected EntityManager, to PrivilegeUtil.searchPrivileges and wraps the returned list with a
 * success code. The class-level transaction is read-only and, under Propagation.REQUIRED, joins
 * any transaction already running.
 */
package com.renvazo.auth.service.impl.privilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.request.privilege.GetAllPrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
import com.renvazo.auth.service.privilege.GetAllPrivilegeService;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED, readOnly = true,noRollbackFor=Exception.class)
public class GetAllPrivilegeServiceImpl implements GetAllPrivilegeService{

	/**
	 * The container-managed EntityManager is handed to the search helper in place of a repository,
	 * so that helper builds the query.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	
	@Override
	public PrivilegesResponse process(GetAllPrivilegeRequest input) {
		List<Privilege> privileges = PrivilegeUtil.searchPrivileges(input.getFilter(), input.getPage(), input.getSize(), entityManager);
		// The success code is returned whatever the list holds, including an empty page.
		return new PrivilegesResponse(AuthResponseCodes.AUTH_SUCCESS.name(),privileges);
	}
	
}
