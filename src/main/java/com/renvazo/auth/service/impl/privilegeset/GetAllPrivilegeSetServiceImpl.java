/*
 * Lists privilege sets that match a search term within one collection, one page at a time, using
 * the request's offset and limit. The query goes through an injected EntityManager passed to
 * PrivilegeSetUtil.searchPrivilegeSets, not through a repository, inside a read-only transaction.
 */
package com.renvazo.auth.service.impl.privilegeset;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.request.privilegeset.GetAllPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.auth.service.privilegeset.GetAllPrivilegeSetsService;
import com.renvazo.auth.util.PrivilegeSetUtil;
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
public class GetAllPrivilegeSetServiceImpl implements GetAllPrivilegeSetsService{

	/**
	 * Container-injected, so the search runs in the same transactional persistence context that
	 * process runs in.
	 */
	@PersistenceContext
	private EntityManager entityManager;


	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public PrivilegeSetsResponse process(GetAllPrivilegeSetRequest input) {

		List<PrivilegeSet>privilegeSets = PrivilegeSetUtil.searchPrivilegeSets(input.getSearch(),
				input.getCollectionId(), input.getOffSet(), input.getLimit(), entityManager);

		// The search result is returned as given, with AUTH_SUCCESS. The only collection scoping
		// is the collection id passed to the search.
		return new PrivilegeSetsResponse(AuthResponseCodes.AUTH_SUCCESS.name(), privilegeSets);
	}
}
