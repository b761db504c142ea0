/*
 * Searches roles with the request's filter and paging data and returns one page of them.
 * RoleUtil.searchRoles receives the repository and the injected EntityManager and yields a Spring
 * Data Page, from which the response takes the rows and the total count.
 */
package com.renvazo.auth.service.impl.role;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.role.GetAllRoleService;
import com.renvazo.auth.util.RoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class GetAllRolesServiceImpl implements GetAllRoleService{

	@Autowired
	private RoleRepository roleRepository;
	
	/**
	 * Container-managed EntityManager, used only to pass to RoleUtil.searchRoles.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}


	@Override
	public RolesResponse process(RequestData input) {
		String filter = input.getFilter();
		// The whole request is passed along with the filter, so RoleUtil can read its other fields
		// too.
		Page<Role> rolesResult  = RoleUtil.searchRoles(filter, input, roleRepository, entityManager);
		// getContent holds only this page's roles, while getTotalElements counts matches across
		// all pages. Example: 45 matches, page size 20, second page gives 20 roles and a total of
		// 45.
		return new RolesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), rolesResult.getContent(), input.isLoadPrivileges(), rolesResult.getTotalElements());
	}	
	
}
