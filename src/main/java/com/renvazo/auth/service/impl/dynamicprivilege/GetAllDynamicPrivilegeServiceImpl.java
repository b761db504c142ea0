/*
 * Searches dynamic privileges with a paged query. The request's search text, collection id, offset
 * and limit go to the utility together with an injected JPA entity manager, and the resulting list
 * comes back under the success code. No validators are supplied, and this class has no error path.
 */
package com.renvazo.auth.service.impl.dynamicprivilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.request.dynamicprivilege.GetAllDynamicPrivilegeRequest;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegesResponse;
import com.renvazo.auth.service.dynamicprivilege.GetAllDynamicPrivilegeService;
import com.renvazo.auth.util.DynamicPrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = { java.lang.Exception.class })
public class GetAllDynamicPrivilegeServiceImpl implements GetAllDynamicPrivilegeService {

	// This is a transaction-scoped entity manager injected by the container, and it is handed to
	// the search utility in place of a repository.
	@PersistenceContext
	private EntityManager entityManager;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public DynamicPrivilegesResponse process(GetAllDynamicPrivilegeRequest request) {
		// The offset and limit are passed through as given, and the utility's list is returned as
		// is.
		List<DynamicPrivilege> dynamicPrivileges = DynamicPrivilegeUtil.searchDynamicPrivileges(request.getSearch(), request.getCollectionId(), request.getOffSet(), request.getLimit(), entityManager);
		return new DynamicPrivilegesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), dynamicPrivileges);
	}
	
}
