/*
 * Returns every collection attribute in a success response. It loads the full attribute list
 * through the utility and the repository, and wraps that list in a response carrying the success
 * code name. The success code then fills in its message from the shared message source. The input
 * model is never read, and there is no failure branch.
 */
package com.renvazo.auth.service.impl.collection.attribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.response.collectionattribute.CollectionAttributesResponse;
import com.renvazo.auth.repository.CollectionAttributeRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.collection.attribute.GetCollectionAttributeService;
import com.renvazo.auth.util.CollectionAttributeUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The transaction is read-write and joins any caller's transaction; by noRollbackFor, a thrown
 * exception does not mark it for rollback.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = {
		java.lang.Exception.class })
public class GetCollectionAttributeServiceImpl implements GetCollectionAttributeService {

	@Autowired
	private CollectionAttributeRepository collectionAttributeRepository;
    @Autowired
    private AuthCommonServices authCommonServices;

	// This is an empty list, so no validator component is supplied for this service.
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public CollectionAttributesResponse process(InputModel input) {
		CollectionAttributesResponse toRet = null;
		List<CollectionAttribute> attributes = CollectionAttributeUtil.getAllCollectionAttributes(collectionAttributeRepository);
        toRet = new CollectionAttributesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), attributes);
        toRet = (CollectionAttributesResponse) AuthResponseCodes.AUTH_SUCCESS.buildResponse(authCommonServices.getMessageSource(), toRet);

		return toRet;
	}
}
