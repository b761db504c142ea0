/*
 * Static helpers that read, create, search, update and delete PrivilegeSet entities. The
 * repository or EntityManager is passed in by each caller, so the class keeps no state apart from
 * its logger and the entity name used in not-found errors. A search parses the filter, builds a
 * Criteria API root and query for PrivilegeSet, and hands both to SearchUtil together with
 * collection id, offset and limit.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PrivilegeSetUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(PrivilegeUtil.class);
	/**
	 * Entity name put into ResourceNotFoundException so the error says which kind of record was
	 * missing.
	 */
	private static final String PRIVILEGESET = "PrivilegeSet";
	
	private PrivilegeSetUtil( ) {
		
	}
	
	/**
	 * Primary key lookup. An empty Optional from findById becomes a ResourceNotFoundException
	 * built from the entity name, the field "id" and the requested id, so callers never get null
	 * back.
	 */
	public static PrivilegeSet getPrivilegeSet(Long privilegeSetId, PrivilegeSetRepository privilegeSetRepository) {
		LOGGER.debug("PrivilegeSetUtil -> getPrivilegeSet -> : reading PrivilegeSet start");
		PrivilegeSet privilegeSet = privilegeSetRepository.findById(privilegeSetId).orElseThrow(() -> new ResourceNotFoundException(PRIVILEGESET, "id", privilegeSetId));
		LOGGER.debug("PrivilegeSetUtil -> getPrivilegeSet -> : reading PrivilegeSet end");
		return privilegeSet;
	}
	
	/**
	 * Builds a new entity from the VO and returns the instance that save hands back. Callers
	 * should keep using that instance, since Spring Data may return a different object than the
	 * one it was given.
	 */
	public static PrivilegeSet createPrivilegeSet(PrivilegeSetVO input, PrivilegeSetRepository privilegeSetRepository) {
		LOGGER.debug("PrivilegeSetUtil -> createPrivilegeSet -> : creating PrivilegeSet start");
		PrivilegeSet createdPrivilegeSet = privilegeSetRepository.save(new PrivilegeSet(input));
		LOGGER.debug("PrivilegeSetUtil -> createPrivilegeSet -> : creating PrivilegeSet end");
		return createdPrivilegeSet;
	}
	
	/**
	 * Each call builds a fresh CriteriaQuery and Root, so SearchUtil can attach the parsed
	 * conditions, collection id, offset and limit to an unshared query.
	 */
	public static List<PrivilegeSet> searchPrivilegeSets(String filter, long collectionId, int offset, int limit, EntityManager entityManager) {

		List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);

		// create criteria from entity manager
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<PrivilegeSet> query = builder.createQuery(PrivilegeSet.class);
		Root<PrivilegeSet> root = query.from(PrivilegeSet.class);

		LOGGER.debug("PrivilegeSetUtil -> searchPrivilegeSets -> : reading PrivilegeSets from Database start");
		List<PrivilegeSet> privilegeSets = SearchUtil.searchEntities(params, collectionId, offset, limit,
				entityManager, root, query);
		LOGGER.debug("PrivilegeSetUtil -> searchPrivilegeSets -> : reading PrivilegeSets from Database end");
		
		return privilegeSets;
	}
	
	public static PrivilegeSet updatePrivilegeSet(PrivilegeSet privilegeSet, PrivilegeSetRepository privilegeSetRepository) {
		// The current user id is set before the save, so the change and its author are written in
		// the same save.
		privilegeSet.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("PrivilegeSetUtil -> updatePrivilegeSet -> : updating PrivilegeSet start");
		privilegeSet = privilegeSetRepository.save(privilegeSet);
		LOGGER.debug("PrivilegeSetUtil -> updatePrivilegeSet -> : updating PrivilegeSet end");
		return privilegeSet;
	}
	
	public static void deletePrivilegeSet(PrivilegeSet privilegeSet, PrivilegeSetRepository privilegeSetRepository) {
		LOGGER.debug("PrivilegeSetUtil -> deletePrivilegeSet -> : deleting PrivilegeSet start");
		privilegeSetRepository.delete(privilegeSet);
		LOGGER.debug("PrivilegeSetUtil -> deletePrivilegeSet -> : deleting PrivilegeSet start");
	}
}
