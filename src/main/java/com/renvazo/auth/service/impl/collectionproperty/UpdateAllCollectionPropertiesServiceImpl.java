/*
 * Replaces the whole property set of a collection with the request's properties. process checks
 * the collection through the validator and loads all collection attributes. When any attributes
 * exist, it builds a new property set from the request against them, and that set must match the
 * attribute count in size. The collection is then saved, and three cache entries tied to its id
 * are deleted. The response lists the saved collection's properties.
 */
package com.renvazo.auth.service.impl.collectionproperty;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.request.collectionproperty.UpdatePropertiesRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertiesResponse;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.repository.CollectionAttributeRepository;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.collectionproperty.UpdateAllCollectionPropertiesService;
import com.renvazo.auth.service.validator.collectionproperty.CollectionPropertiesUpdateValidator;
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

/**
 * Replace-all update. An exception, including the ValidateException below, rolls back every change
 * made here, by this annotation.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = {
        java.lang.Exception.class })
public class UpdateAllCollectionPropertiesServiceImpl implements UpdateAllCollectionPropertiesService {

    @Autowired
    private CollectionRepository collectionRepository;
    @Autowired
    private AuthCommonServices authCommonServices;
    @Autowired
    private CollectionAttributeRepository collectionAttributeRepository;
    @Autowired
    private CollectionPropertiesUpdateValidator validator;
    
    // Returns the same injected validator that process also calls directly for the collection
    // check.
    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
    }
    
    @Override
    public CollectionPropertiesResponse process(UpdatePropertiesRequest request) {
        Long collectionId = request.getCollectionId();
        long businessId = request.getBusinessId();
        Collection collection = validator.validateCollection(collectionId, businessId);
        List<CollectionAttribute> attributes = CollectionAttributeUtil.getAllCollectionAttributes(collectionAttributeRepository);
        // This stays as the current property set when no attributes exist, so the collection is
        // then saved with its properties unchanged.
        Set<CollectionProperty> properties = collection.getProperties();
        List<CollectionPropertyVO> inProperties = request.getProperties();
        
        if(attributes != null && !attributes.isEmpty()) {
            properties = AuthUtil.getCollectionProperties(collection, inProperties, attributes, authCommonServices.getMessageSource());
            // This is a size check only: with 3 attributes, a built set of 2 or 4 entries throws,
            // while any 3 entries pass this test.
            if(properties.size() != attributes.size()) {
                AuthResponseCodes responseCode = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
                throw new ValidateException(responseCode.name(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode)); 
            }
        }
        collection.setProperties(properties);
        // The collection returned by the save is used from here on, including for the response.
        collection = CollectionUtil.updateCollection(collection, collectionRepository);
        // The collection entry is keyed by the bare id, while both token-expiry entries share one
        // cache name and differ by prefix; for example, id 7 gives the keys "7",
        // "tokenExpireTime7" and "guestUserTokenExpireTime7".
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authCollection", String.valueOf(collectionId));
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime", "tokenExpireTime" + collectionId);
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime", "guestUserTokenExpireTime" + collectionId);

        // The property set is copied into a list for the response.
        return new CollectionPropertiesResponse(new ArrayList(collection.getProperties()));
    }

    
}
