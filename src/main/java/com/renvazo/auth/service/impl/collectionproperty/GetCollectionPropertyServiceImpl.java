/*
 * Looks up one named property of a collection for a business. process first checks that the name
 * is non-empty. It then asks the cache utility, with the collection repository and cache helper,
 * whether the collection id is valid for the business id. Only then does it fetch the property by
 * collection id and name. Each failed step leaves a null payload and its own response code, and
 * only a found property gives a success response carrying that property.
 */
package com.renvazo.auth.service.impl.collectionproperty;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.request.collectionproperty.GetCollectionPropertyRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertyResponse;
import com.renvazo.auth.repository.CollectionPropertyRepository;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.collectionproperty.GetCollectionPropertyService;
import com.renvazo.auth.util.CacheUtil;
import com.renvazo.auth.util.CollectionPropertyUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = {
		java.lang.Exception.class })
public class GetCollectionPropertyServiceImpl implements GetCollectionPropertyService {
	@Autowired
	private CollectionPropertyRepository collectionPropertyRepository;
	@Autowired
	private CollectionRepository collectionRepository;
	@Autowired
	private CacheImpl cacheImpl;
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	@Override
	public CollectionPropertyResponse process(GetCollectionPropertyRequest request) {
		// The response starts as not available with a null payload; the failure branches only
		// change the code, so the payload stays null unless the property is found.
		CollectionPropertyResponse toRet = new CollectionPropertyResponse(AuthResponseCodes.AUTH_COLLECTION_PROPERTY_NOT_AVAILABLE.name(), null);
		
		String property = request.getName();
		// A null or empty name fails here before any lookup; for example, the name "" gives
		// AUTH_COLLECTION_PROPERTY_NAME_INVALID.
		boolean isValidProperty = property != null && !property.isEmpty();
		if(isValidProperty) {
			long collectionId = request.getCollectionId(); 
			long businessId = request.getBusinessId();
			boolean isValidCollection = CacheUtil.isValidCollection(collectionId, businessId, collectionRepository, cacheImpl);
			if(isValidCollection) {
				CollectionProperty cp = CollectionPropertyUtil.getcollectionProperty(collectionId, property, collectionPropertyRepository);
				if(cp == null) {
					toRet.setResponseCode(AuthResponseCodes.AUTH_COLLECTION_PROPERTY_NOT_AVAILABLE.name());
				}else {
					// A new response replaces the default so that the success code travels with
					// the found property.
					toRet = new CollectionPropertyResponse(AuthResponseCodes.AUTH_SUCCESS.name(), cp);
				}
			}else {
				toRet.setResponseCode(AuthResponseCodes.AUTH_COLLECTION_INVALID.name());
			}
		}else {
			toRet.setResponseCode(AuthResponseCodes.AUTH_COLLECTION_PROPERTY_NAME_INVALID.name());
		}
		
		return toRet;
	}
}
