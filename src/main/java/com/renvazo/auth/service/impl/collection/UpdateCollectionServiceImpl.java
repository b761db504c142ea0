/*
 * Updates an existing collection's name, description, status and properties, then evicts cached
 * entries tied to that collection. process checks the id and loads the collection by id and
 * business. It applies the name only after the duplicate check, validates properties against every
 * collection attribute, saves, and deletes three cache keys. The transaction rolls back on any
 * exception, so a ValidateException thrown after fields were set discards those changes.
 */
package com.renvazo.auth.service.impl.collection;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionAttributeRepository;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.collection.UpdateCollectionService;
import com.renvazo.auth.service.validator.collection.CollectionCreateAndUpdateValidator;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.CollectionAttributeUtil;
import com.renvazo.auth.util.CollectionUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
public class UpdateCollectionServiceImpl implements UpdateCollectionService {

	@Autowired
	private CollectionRepository collectionRepository;

	@Autowired
	private CollectionAttributeRepository collectionAttributeRepository;

	@Autowired
	private AuthCommonServices authCommonServices;

	@Autowired
	private CollectionCreateAndUpdateValidator validator;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>(Arrays.asList(validator));
	}

	@Override
	public CollectionResponse process(CollectionVO input) {
		// A missing request, a null id, or an id of zero or below is rejected before any lookup.
		if (input == null || input.getId() == null || input.getId() <= 0) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			throw new ValidateException(responseCode.name(),
					AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		Long collectionId = input.getId();
		Long businessId = input.getBusinessId();
		Collection collection = CollectionUtil.getCollection(collectionId, businessId, collectionRepository);
		validateDuplicateCollection(input.getName(), input.getBusinessId(), collection);
		collection.setDescription(input.getDescription());
		// Description and status are overwritten from the request on every update, even when the
		// name is unchanged.
		collection.setStatus(AuthUtil.getCollectionStatus(input).name());
		Set<CollectionProperty> properties = null;
		List<CollectionPropertyVO> requestProperties = input.getProperties();
		List<CollectionAttribute> attributes = CollectionAttributeUtil
				.getAllCollectionAttributes(collectionAttributeRepository);
		if (attributes != null && !attributes.isEmpty()) {
			properties = AuthUtil.getCollectionProperties(collection, requestProperties, attributes,
					authCommonServices.getMessageSource());
			// Every attribute must resolve to a property; a count mismatch rejects the whole
			// update with AUTH_COLLECTION_PROPERTIES_INVALID.
			if (properties.size() != attributes.size()) {
				AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
				throw new ValidateException(responseCode.name(),
						AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
			}
		}

		collection = CollectionUtil.updateCollection(collection, collectionRepository);
		// Cache entries keyed on this collection are deleted only after the save succeeds; for id
		// 7 the keys are "7" under authCollection, and "tokenExpireTime7" and
		// "guestUserTokenExpireTime7" under tokenExpireTime.
		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authCollection",
				String.valueOf(collectionId));

		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime",
				"tokenExpireTime" + collectionId);
		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime",
				"guestUserTokenExpireTime" + collectionId);

		return new CollectionResponse(new CollectionVO(collection, true));
	}

	/**
	 * Applies the requested name only when it differs from the stored one ignoring case. Renaming
	 * "Sales" to "sales" skips both the lookup and the assignment, so the stored spelling stays
	 * "Sales". Renaming to a name another collection of the business already has throws
	 * AUTH_COLLECTION_ALREADY_EXISTS.
	 */
	private void validateDuplicateCollection(String collectionName, Long businessId, Collection collection) {
		if (!collection.getName().equalsIgnoreCase(collectionName)) {
			if (collectionRepository.existsByNameIgnoreCaseAndBusinessId(collectionName, businessId)) {
				AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ALREADY_EXISTS;
				throw new ValidateException(responseCode.name(),
						AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
			} else {
				collection.setName(collectionName);
			}
		}
	}

}
