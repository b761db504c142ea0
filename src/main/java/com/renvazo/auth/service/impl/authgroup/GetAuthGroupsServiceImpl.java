/*
 * Searches auth groups by passing the request's filter, collection id, page and size, along with
 * the injected EntityManager, to AuthGroupUtil.searchAuthGroups. A null request yields
 * AUTH_SESSION_NOT_AVAILABLE with no list; any other request yields AUTH_SUCCESS, even when the
 * list is empty.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.response.authgroup.AuthGroupsResponse;
import com.renvazo.auth.service.authgroup.GetAuthGroupsService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetAuthGroupsServiceImpl implements GetAuthGroupsService{

	/**
	 * The container injects the persistence-context EntityManager that the search helper queries
	 * through.
	 */
	@PersistenceContext
	private EntityManager entityManager;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public AuthGroupsResponse process(RequestData input) {
		
		AuthGroupsResponse toRet = new AuthGroupsResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
		if (input != null) {
			// Paging values are passed on unchecked, so their meaning and limits rest with
			// searchAuthGroups.
			List<AuthGroup> authGroups = AuthGroupUtil.searchAuthGroups(input.getFilter(), input.getCollectionId(), input.getPage(), input.getSize(), entityManager);
			toRet = new AuthGroupsResponse(AuthResponseCodes.AUTH_SUCCESS.name(), authGroups);

		}
		return toRet;
	}
	


}
