/*
 * Static helpers for DynamicPrivilege rows: creating one from a VO, validating a level, fetching
 * by id, searching within a collection through a JPA criteria query, updating and deleting. Each
 * method receives its repository, MessageSource or EntityManager per call and holds no state
 * beyond the logger. Search parses the filter into SearchCriteria first, then builds a typed query
 * and root and hands them, with the collection id, offset and limit, to SearchUtil.searchEntities.
 * Update stamps the current user before saving, and delete expects an entity that has already been
 * loaded.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.auth.repository.DynamicPrivilegeRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.ValidateException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;

public final class DynamicPrivilegeUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(DynamicPrivilegeUtil.class);
	/**
	 * Entity name reported in ResourceNotFoundException when an id has no row.
	 */
	private static final String DYNAMIC_PRIVILEGE = "DynamicPrivilege";
	
	private DynamicPrivilegeUtil() {}
	
	public static DynamicPrivilege createDynamicPrivilege(DynamicPrivilegeVO input, 
			DynamicPrivilegeRepository dynamicPrivilegeRepository) {
		LOGGER.debug("DynamicPrivilegeUtil -> createDynamicPrivilege -> : creating DynamicPrivilege start");
		// The VO is turned into an entity through the DynamicPrivilege constructor, and the saved
		// instance is returned.
		DynamicPrivilege dynamicPrivilege = dynamicPrivilegeRepository.save(new DynamicPrivilege(input));
		LOGGER.debug("DynamicPrivilegeUtil -> createDynamicPrivilege -> : creating DynamicPrivilege end");
		return dynamicPrivilege;
	}
	
	public static void validateDynamicPrivilegeLevel(Long level, MessageSource messageSource) {
		// What counts as valid is decided by AuthUtil.isValidLong; the method returns normally on
		// a valid level and throws otherwise.
		if(!AuthUtil.isValidLong(level)) {
			// invalid level for privilege
			LOGGER.debug("DynamicPrivilegeUtil -> validateDynamicPrivilegeLevel -> : DynamicPrivilege Level Invalid : Level - {}",
					level);
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			// The code is AUTH_REQUEST_INVALID and the message is resolved through the supplied
			// MessageSource.
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
	
	public static DynamicPrivilege getDynamicPrivilege(Long dynamicPrivilegeId, 
			DynamicPrivilegeRepository dynamicPrivilegeRepository) {
		LOGGER.debug("DynamicPrivilegeUtil -> getDynamicPrivilege -> : reading DynamicPrivilege start");
		// The lookup is by primary key only and is not scoped to a collection, unlike the
		// collection lookup in CollectionUtil.
		DynamicPrivilege dynamicPrivilege = dynamicPrivilegeRepository.findById(dynamicPrivilegeId)
											.orElseThrow(() -> new ResourceNotFoundException(DYNAMIC_PRIVILEGE, "id", dynamicPrivilegeId));
		LOGGER.debug("DynamicPrivilegeUtil -> getDynamicPrivilege -> : reading DynamicPrivilege end");
		return dynamicPrivilege;
	}
	
	public static List<DynamicPrivilege> searchDynamicPrivileges(String filter, long collectionId, int offset, int limit,
			EntityManager entityManager) {
		// The filter string is parsed into criteria before any query objects are created.
		List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<DynamicPrivilege> query = builder.createQuery(DynamicPrivilege.class);
		// The root is taken from this same query and both are passed on, because criteria paths
		// built from a root belong to the query that created it.
		Root<DynamicPrivilege> root = query.from(DynamicPrivilege.class);
		LOGGER.debug(
				"DynamicPrivilegeUtil -> searchDynamicPrivileges -> : reading DynamicPrivileges from Database start");
		List<DynamicPrivilege> dynamicPrivileges = SearchUtil.searchEntities(params, collectionId, offset, limit,
				entityManager, root, query);
		LOGGER.debug(
				"DynamicPrivilegeUtil -> searchDynamicPrivileges -> : reading DynamicPrivileges from Database end");
		return dynamicPrivileges;
	}
	
	public static DynamicPrivilege updateDynamicPrivilege(DynamicPrivilege privilege, 
			DynamicPrivilegeRepository dynamicPrivilegeRepository) {
		// The current user is set before save so that the change is recorded with the write.
		privilege.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("DynamicPrivilegeUtil -> updateDynamicPrivilege -> : updating DynamicPrivilege start");
		privilege = dynamicPrivilegeRepository.save(privilege);
		LOGGER.debug("DynamicPrivilegeUtil -> updateDynamicPrivilege -> : updating DynamicPrivilege end");
		return privilege;
	}

	public static void deleteDynamicPrivilege(DynamicPrivilege privilege,
			DynamicPrivilegeRepository dynamicPrivilegeRepository) {
		LOGGER.debug("DynamicPrivilegeUtil -> deleteDynamicPrivilege -> : deleting DynamicPrivilege start");
		// This takes the entity rather than an id, so callers load it first, for example through
		// getDynamicPrivilege, which throws when it is missing.
		dynamicPrivilegeRepository.delete(privilege);
		LOGGER.debug("DynamicPrivilegeUtil -> deleteDynamicPrivilege -> : deleting DynamicPrivilege end");
	}	
}
