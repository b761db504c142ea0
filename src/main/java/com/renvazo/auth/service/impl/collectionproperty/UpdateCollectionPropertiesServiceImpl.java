/*
 * Updates a collection's properties through the utility's updated-properties call rather than the
 * replace-all build. process validates the collection, loads all attributes and, when any exist,
 * lets the utility compute the new set from the collection, the incoming values and the
 * attributes. Unlike the replace-all service, no size check follows. The collection is then saved,
 * its cached collection and token-expiry entries are dropped, and the saved properties are
 * returned as a list.
 */
package com.renvazo.auth.service.impl.collectionproperty;

import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.request.collectionproperty.UpdatePropertiesRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertiesResponse;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.repository.CollectionAttributeRepository;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.collectionproperty.UpdateCollectionPropertiesService;
import com.renvazo.auth.service.validator.collectionproperty.CollectionPropertiesUpdateValidator;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.CollectionAttributeUtil;
import com.renvazo.auth.util.CollectionUtil;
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
 * The transaction joins any caller's transaction; rollbackFor Exception makes any thrown
 * exception, including one from the validator or the utility, undo the save.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = {
        java.lang.Exception.class })
public class UpdateCollectionPropertiesServiceImpl implements UpdateCollectionPropertiesService {

    @Autowired
    private CollectionRepository collectionRepository;
    @Autowired
    private CollectionAttributeRepository collectionAttributeRepository;
    @Autowired
    private AuthCommonServices authCommonServices;
    @Autowired
    private CollectionPropertiesUpdateValidator validator;

    @Override
    public CollectionPropertiesResponse process(UpdatePropertiesRequest request) {
        Long collectionId = request.getCollectionId();
        long businessId = request.getBusinessId();
        // The collection is resolved by id together with the business id, and the returned entity
        // is the one changed and saved below.
        Collection collection = validator.validateCollection(collectionId, businessId);
        List<CollectionAttribute> attributes = CollectionAttributeUtil.getAllCollectionAttributes(collectionAttributeRepository);
        // With no attributes, this existing set is saved back unchanged and the request's
        // properties are ignored.
        Set<CollectionProperty> properties = collection.getProperties();
        List<CollectionPropertyVO> inProperties = request.getProperties();
        
        if(attributes != null && !attributes.isEmpty()) {
            properties = AuthUtil.getUpdatedCollectionProperties(collection, inProperties, attributes, authCommonServices.getMessageSource());
        }
        collection.setProperties(properties);
        collection = CollectionUtil.updateCollection(collection, collectionRepository);
        // These are the same three cache keys as the replace-all service; for example, id 7
        // deletes "7" under authCollection, and "tokenExpireTime7" and "guestUserTokenExpireTime7"
        // under tokenExpireTime.
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authCollection", String.valueOf(collectionId));
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime", "tokenExpireTime" + collectionId);
        authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("tokenExpireTime", "guestUserTokenExpireTime" + collectionId);
        return new CollectionPropertiesResponse(new ArrayList(collection.getProperties()));
    }

    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>(Arrays.asList(validator));
    }

}
