/*
 * Deletes one group attribute by id, but only when the auth group it hangs off belongs to the
 * collection named in the request; any other collection yields an invalid-request code and nothing
 * is removed. Both the lookup and the delete go through GroupAttributeUtil with the injected
 * repository, inside a read-write transaction.
 */
package com.renvazo.auth.service.impl.groupattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.repository.GroupAttributeRepository;
import com.renvazo.auth.service.groupattribute.DeleteGroupAttributeService;
import com.renvazo.auth.util.GroupAttributeUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: 
 *        Through this class group attribute information will be deleted from database
 * </p>
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class DeleteGroupAttributeServiceImpl implements DeleteGroupAttributeService {
	
	@Autowired
	private GroupAttributeRepository groupAttributeRepository;
	
	/**
	 * Supplies no validator components; each call builds a new empty list.
	 */
	public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
	
	/**
	 * @param input
	 *        GetGroupAttributeRequest object which contains group attribute and collection information.
	 * @return return ResponseModel object.
	 */
	@Override
	public ResponseModel process(GetGroupAttributeRequest input) {
		// Starts with no response code set, and a null input returns it unchanged.
		ResponseModel response = new ResponseModel();
		if(input != null) {
			long attributeId = input.getId();
			GroupAttribute groupAttribute = GroupAttributeUtil.getGroupAttribute(attributeId, groupAttributeRepository);
			
			long collectionId = input.getCollectionId();
			// The request's collectionId is boxed to Long for this equals call; for example, an
			// attribute whose group sits in collection 7 is deleted for collectionId 7 and refused
			// for 8.
			if(groupAttribute.getAuthGroup().getCollection().getId().equals(collectionId)){
				GroupAttributeUtil.deleteGroupAttribute(groupAttribute, groupAttributeRepository);
				// The success code is set only after the delete call returns.
				response.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
			}else{
				response.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
			}
		}
		return response;
	}
	
}
