/*
 * Looks up one collection of a business by id in a read-only transaction.
 * CollectionUtil.getCollection is handed both the repository and the cache helper and returns a
 * view object, which is wrapped in a CollectionResponse.
 */
package com.renvazo.auth.service.impl.collection;

import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.request.collection.GetCollectionRequest;
import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.collection.GetCollectionService;
import com.renvazo.auth.util.CollectionUtil;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetCollectionServiceImpl implements GetCollectionService {

	/**
	 * Resource name used in the not-found error.
	 */
	private static final String COLLECTION = "Collection";

	@Autowired
	private CollectionRepository collectionRepository;

	@Autowired
	private CacheImpl cacheImpl;

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@Override
	public CollectionResponse process(GetCollectionRequest input) {
		Long businessId = input.getBusinessId();
		Long collectionId = input.getCollectionId();
		// This overload takes the business id first and the collection id second.
		CollectionVO collection = CollectionUtil.getCollection(businessId, collectionId, collectionRepository,
				cacheImpl);
		// A null result from the helper becomes ResourceNotFoundException keyed on "id" with the
		// requested collection id.
		if (collection != null) {
			return new CollectionResponse(collection);
		} else {
			throw new ResourceNotFoundException(COLLECTION, "id", collectionId);
		}

	}

}
