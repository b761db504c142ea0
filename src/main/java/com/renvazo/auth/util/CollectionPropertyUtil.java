package com.renvazo.auth.util;

import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.repository.CollectionPropertyRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is mainly used provide the collection property from db
 */
public final class CollectionPropertyUtil {
	/**
	 * Private constructor.
	 */
	private CollectionPropertyUtil() {

	}

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionUtil.class);
	/**
	 * This entity name is reported in the not-found error.
	 */
	private static final String COLLECTION_PROPERTY = "CollectionProperty";

	/**
	 * Method which used for read a CollectionProperty with the specified
	 * CollectionAttribute name and collection id
	 * 
	 * @param collectionId
	 * @param propertyName
	 * @return CollectionProperty
	 */
	public static CollectionProperty getcollectionProperty(long collectionId, String propertyName, CollectionPropertyRepository collectionPropertyRepository) {
		LOGGER.debug("CollectionPropertyUtil -> getcollectionProperty -> : reading CollectionProperty start");
		// The lookup uses both the attribute name and the collection id. When nothing is found,
		// the error reports the field "name" with the property name, but not the collection id.
		CollectionProperty property = collectionPropertyRepository.findByAttributeNameAndCollectionId(propertyName, collectionId).orElseThrow(() -> new ResourceNotFoundException(COLLECTION_PROPERTY, "name", propertyName));
		LOGGER.debug("CollectionPropertyUtil -> getcollectionProperty -> : creating CollectionProperty end");
		return property;
	}
}
