/*
 * Creates a collection for a business from a request. process rejects a name already used in that
 * business and builds the entity with the logged-in user's id. It resolves the request's
 * properties against every defined collection attribute, sets the status derived from the request,
 * and saves through CollectionUtil. Failures are raised as ValidateException carrying an
 * AuthResponseCodes name and its localized message, and the transaction is set not to roll back
 * for exceptions.
 */
package com.renvazo.auth.service.impl.collection;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.entities.CollectionStatus;
import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionAttributeRepository;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.collection.CreateCollectionService;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class CreateCollectionServiceImpl implements CreateCollectionService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateCollectionServiceImpl.class);

	@Autowired
	private CollectionRepository collectionRepository;
	
	@Autowired
	private CollectionAttributeRepository collectionAttributeRepository;
	
	@Autowired
	private AuthCommonServices authCommonServices;
	
	@Autowired
	private CollectionCreateAndUpdateValidator validator;

	/**
	 * The shared create-and-update validator is returned in a new mutable list on each call.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>(Arrays.asList(validator));
	}

	@Override
	public CollectionResponse process(CollectionVO input) {
		// The duplicate check is by name ignoring case within one business, so "Sales" blocks
		// "sales" in the same business but not in another.
		if(collectionRepository.existsByNameIgnoreCaseAndBusinessId(input.getName(), input.getBusinessId())) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_ALREADY_EXISTS ;
			throw new ValidateException(responseCode.name(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
        Long loggedInUserId = authCommonServices.getAuthSessionHandler().getLoggedInUserId();
		// The logged-in user's id is passed for both user arguments of the constructor.
		Collection collection = new Collection(input,loggedInUserId , loggedInUserId);
		List<CollectionPropertyVO> requestProperties = input.getProperties();
		Set<CollectionProperty> properties = null;
		List<CollectionAttribute> attributes = CollectionAttributeUtil.getAllCollectionAttributes(collectionAttributeRepository);
		// With no attributes defined, properties stays null and the collection is saved with null
		// properties.
		if(attributes != null && !attributes.isEmpty() ) {
			properties = AuthUtil.getCollectionProperties(collection, requestProperties, attributes, authCommonServices.getMessageSource());
			// Each attribute must yield one property; for example, 3 attributes with only 2
			// resolved properties rejects the request with AUTH_COLLECTION_PROPERTIES_INVALID.
			if(properties.size() != attributes.size()) {
		        LOGGER.debug("CreateCollectionServiceImpl -> process -> : Invalid Collection Properties");
		        AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
		        throw new ValidateException(responseCode.name(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
			}
		}
		collection.setProperties(properties);
		CollectionStatus collectionStatus = AuthUtil.getCollectionStatus(input);
		collection.setStatus(collectionStatus.name());
		// The saved entity returned by the helper replaces the local one before the response is
		// built.
		collection = CollectionUtil.createCollection(collection, collectionRepository);
		return new CollectionResponse(new CollectionVO(collection,true));
	}

}
