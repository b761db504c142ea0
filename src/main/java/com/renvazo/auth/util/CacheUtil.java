package com.renvazo.auth.util;

import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionRepository;

import java.util.Optional;

/**
 * Reads collections through the "authCollection" cache, falling back to the repository on a miss.
 */
public final class CacheUtil {

	/**
	 * Private constructor
	 */
	private CacheUtil() {

	}

	/**
	 * Method which returns the Collection if the businessId equals
	 * 
	 * @param collectionId
	 * @param businessId
	 * @return CollectionVO
	 */
	public static CollectionVO getCollection(Long collectionId, Long businessId, CacheImpl cacheImpl,
			CollectionRepository collectionRepository) {
		// The result is null when the collection is missing, when businessId is null, or when it
		// belongs to another business.
		CollectionVO collectionCache = getCollection(collectionId, cacheImpl, collectionRepository);
		if (collectionCache == null) {
			return collectionCache;
		}
		if (businessId != null && collectionCache.getBusinessId().equals(businessId)) {
			return collectionCache;
		}
		return null;
	}

	/**
	 * Method which checks whether the collection exists for the given business
	 * 
	 * @param collectionId
	 * @param businessId
	 * @return boolean
	 */
	public static boolean isValidCollection(Long collectionId, Long businessId,
			CollectionRepository collectionRepository, CacheImpl cacheImpl) {
		return getCollection(collectionId, businessId, cacheImpl, collectionRepository) != null;
	}

	/**
	 * Method which fetches the collection with its id, from the cache or else
	 * from the database
	 * 
	 * @param collectionId
	 * @return CollectionVO
	 */
	public static CollectionVO getCollection(Long collectionId, CacheImpl cacheImpl,
			CollectionRepository collectionRepository) {
		// The cache key is the decimal form of the collection id.
		CollectionVO collectionCache = cacheImpl.getValueFromCache("authCollection", Long.toString(collectionId),
				CollectionVO.class);
		if (collectionCache == null) {
			Optional<Collection> collection = collectionRepository.findById(collectionId);
			// A missing collection is not cached, so every lookup for it reaches the repository.
			if (collection.isPresent() == false) {
				return null;
			}
			collectionCache = new CollectionVO(collection.get(), true);
			// The cache is filled only on a miss; nothing here refreshes or evicts an entry.
			cacheImpl.saveDetailsToCache("authCollection", Long.toString(collectionId), collectionCache);
			return collectionCache;
		}
		return collectionCache;
	}
}
