package com.renvazo.auth.util;

import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.repository.CollectionAttributeRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is mainly used provide the collection attribute from db for
 * collection 
 */
public final class CollectionAttributeUtil {
	/**
	 * Private constructor.
	 */
	private CollectionAttributeUtil() {

	}

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionAttributeUtil.class);

	/**
	 * Method which used for read all CollectionAttributes
	 * 
	 * @param collectionAttributeRepository
	 * @return List of CollectionAttributes
	 */
	public static List<CollectionAttribute> getAllCollectionAttributes(CollectionAttributeRepository collectionAttributeRepository) {
		LOGGER.debug("RoleUtil -> getAllCollectionAttributes -> : reading CollectionAttributes from Database start");
		// findAll returns every stored attribute without filtering by collection; an empty table
		// gives an empty list.
		List<CollectionAttribute> collectionAttributes = collectionAttributeRepository.findAll();
		LOGGER.debug("RoleUtil -> getAllCollectionAttributes -> : reading CollectionAttributes from Database end");
		return collectionAttributes;
	}
}
