/*
 * Static helpers for GroupAttribute rows that mirror the other entity utilities: creating from a
 * VO, fetching by id, searching within a collection through a JPA criteria query built from a
 * filter string, updating with the current user stamped, and deleting. Each method takes its
 * repository or EntityManager per call, and the only state is the logger. Search relies on
 * SearchUtil twice, first to parse the filter and then to run the query against the given
 * collection id, offset and limit.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
import com.renvazo.auth.repository.GroupAttributeRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupAttributeUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(GroupAttributeUtil.class);
	/**
	 * Entity name reported in ResourceNotFoundException for an unknown id.
	 */
	private static final String GROUPATTRIBUTE = "GroupAttribute";
	
	private GroupAttributeUtil() {}
	
	public static GroupAttribute createGroupAttribute(GroupAttributeVO input, 
			GroupAttributeRepository groupAttributeRepository) {
		LOGGER.debug("GroupAttributeUtil -> createGroupAttribute -> : creating GroupAttribute start");
		// The VO is converted through the GroupAttribute constructor, and the saved instance is
		// returned.
		GroupAttribute groupAttribute = groupAttributeRepository.save(new GroupAttribute(input));
		LOGGER.debug("GroupAttributeUtil -> createGroupAttribute -> : creating GroupAttribute end");
		return groupAttribute;
	}

	public static GroupAttribute getGroupAttribute(long attributeId, 
			GroupAttributeRepository groupAttributeRepository) {
		LOGGER.debug("GroupAttributeUtil -> getGroupAttribute -> : reading GroupAttribute start");
		// The primitive id is boxed for findById, and an empty result becomes a not-found
		// exception that names the entity, the field "id" and the value.
		GroupAttribute groupAttribute = groupAttributeRepository.findById(attributeId)
								.orElseThrow(() -> new ResourceNotFoundException(GROUPATTRIBUTE, "id", attributeId));
		LOGGER.debug("GroupAttributeUtil -> getGroupAttribute -> : reading GroupAttribute end");
		return groupAttribute;
	}
	
	public static List<GroupAttribute> searchGroupAttributes(String filter, long collectionId, int offset, int limit,
			EntityManager entityManager) {
		// The criteria are parsed before the query is built, so a filter that SearchUtil cannot
		// parse fails before any query work.
		List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<GroupAttribute> query = builder.createQuery(GroupAttribute.class);
		// The root comes from this query and both travel together into SearchUtil, which must use
		// paths from this root within this query.
		Root<GroupAttribute> root = query.from(GroupAttribute.class);
		LOGGER.debug("GroupAttributeUtil -> searchGroupAttributes -> : reading GroupAttributes from Database start");
		List<GroupAttribute> groupAttributes = SearchUtil.searchEntities(params, collectionId, offset, limit,
				entityManager, root, query);
		LOGGER.debug("GroupAttributeUtil -> searchGroupAttributes -> : reading GroupAttributes from Database end");
		return groupAttributes;
	}
	
	public static GroupAttribute updateGroupAttribute(GroupAttribute groupAttribute, 
			GroupAttributeRepository groupAttributeRepository) {
		// The updater is stamped on the entity before save, so it is persisted in the same write.
		groupAttribute.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("GroupAttributeUtil -> updateGroupAttribute -> : updating GroupAttribute start");
		groupAttribute = groupAttributeRepository.save(groupAttribute);
		LOGGER.debug("GroupAttributeUtil -> updateGroupAttribute -> : updating GroupAttribute end");
		return groupAttribute;
	}

	public static void deleteGroupAttribute(GroupAttribute groupAttribute, 
			GroupAttributeRepository groupAttributeRepository) {
		LOGGER.debug("GroupAttributeUtil -> deleteGroupAttribute -> : deleteing GroupAttribute start");
		// The caller supplies a loaded entity, so a missing row is reported by the earlier fetch
		// rather than here.
		groupAttributeRepository.delete(groupAttribute);
		LOGGER.debug("GroupAttributeUtil -> deleteGroupAttribute -> : deleteing GroupAttribute end");
	}
}
