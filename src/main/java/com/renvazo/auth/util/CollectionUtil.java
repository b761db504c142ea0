/*
 * Static helpers that save, read, update and page through Collection entities scoped to a
 * business. Each call takes its repository, cache or EntityManager as an argument, and the class
 * keeps no state of its own. Reads come in two forms: one goes through CacheUtil with a cache and
 * returns a CollectionVO, and the other queries the repository directly and throws
 * ResourceNotFoundException when no row matches both ids. Create and update both end in repository
 * save, and update first stamps the current user from AuthUtil.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.helper.search.SortUtil;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

public final class CollectionUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionUtil.class);
	/**
	 * Entity name placed in the not-found exception, alongside the field name "id" and the value
	 * that was looked up.
	 */
	private static final String COLLECTION = "Collection";
	
	private CollectionUtil() {}
	
	public static Collection createCollection(Collection collection, CollectionRepository collectionRepository) {
		collection.setId(0L); // creating new entity, so no id for this
		LOGGER.debug("CollectionUtil -> createCollection -> : creating Collection start");
		// The instance returned by save is the one handed back, so any values the store assigns
		// are on the result rather than on the argument.
		collection = collectionRepository.save(collection);
		LOGGER.debug("CollectionUtil -> createCollection -> : creating Collection end");
		return collection;
	}
	
	public static CollectionVO getCollection(Long businessId, Long collectionId, CollectionRepository collectionRepository, CacheImpl cacheImpl) {
		LOGGER.debug("CollectionUtil -> getCollection -> : reading Collection start");
		// This overload takes businessId first, while CacheUtil and the repository overload below
		// take collectionId first, so swapped arguments would still compile.
		CollectionVO collection = CacheUtil.getCollection(collectionId, businessId, cacheImpl, collectionRepository);
		LOGGER.debug("CollectionUtil -> getCollection -> : reading Collection end");
		return collection;
	}

	public static Collection getCollection(Long collectionId, Long businessId, CollectionRepository collectionRepository) {
		LOGGER.debug("CollectionUtil -> getCollection -> : reading Collection start");
		// The lookup matches on both id and businessId, so a collection that belongs to another
		// business fails the same way as a missing id.
		Collection collection = collectionRepository.findByIdAndBusinessId(collectionId, businessId)
				.orElseThrow(() -> new ResourceNotFoundException(COLLECTION, "id", collectionId));
		LOGGER.debug("CollectionUtil -> getCollection -> : reading Collection end");
		return collection;
	}

	public static Collection updateCollection(Collection collection, CollectionRepository collectionRepository) {
		// The current user is stamped before save so that it is persisted in the same write.
		collection.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("CollectionUtil -> updateCollection -> : updating Collection start");
		collection = collectionRepository.save(collection);
		LOGGER.debug("CollectionUtil -> updateCollection -> : updating Collection end");
		return collection;
	}

	public static Page<Collection> filterCollections(Long businessId, String filter, String sort, 
			int page, int size, CollectionRepository collectionRepository, EntityManager entityManager) {
		// Callers pass a 1-based page while PageRequest is zero-based, so page 1 becomes index 0;
		// page 0 would give -1, which PageRequest.of rejects.
		PageRequest pageRequest = PageRequest.of(page - 1, size, SortUtil.buildSort(sort));
		return SearchUtil.searchEntitiesByBusinessId(filter, businessId, pageRequest, Collection.class, 
				collectionRepository, collectionRepository, entityManager);
	}
}
