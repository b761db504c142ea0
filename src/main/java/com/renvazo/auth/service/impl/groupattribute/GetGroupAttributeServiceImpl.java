package com.renvazo.auth.service.impl.groupattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.auth.repository.GroupAttributeRepository;
import com.renvazo.auth.service.groupattribute.GetGroupAttributeService;
import com.renvazo.auth.util.GroupAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: 
 *        This class is used for retrieve group attribute information. 
 *        Through the request passed to this class it searches the corresponding 
 *        group attribute information in the database.
 *        If the group attribute belongs to the requested collection then it will return 
 *        corresponding info else an invalid request response.
 * </p>
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = Exception.class)
public class GetGroupAttributeServiceImpl implements GetGroupAttributeService {
	
	@Autowired
	private GroupAttributeRepository groupAttributeRepository;
	
	public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
	
	/**
	 * @param input
	 *        GetGroupAttributeRequest object which contains group attribute id and collection id.
	 * @return return GroupAttributeResponse object.
	 */
	@Override
	public GroupAttributeResponse process(GetGroupAttributeRequest input) {
		GroupAttributeResponse response = new GroupAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
		if(input != null && input.getId() > 0) {
			long attributeId = input.getId();
			GroupAttribute groupAttribute = GroupAttributeUtil.getGroupAttribute(attributeId, groupAttributeRepository);
			
			long collectionId = input.getCollectionId();
			if(groupAttribute.getAuthGroup().getCollection().getId().equals(collectionId)){
				response = new GroupAttributeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), groupAttribute);
			}else{
				response.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
			}
		}
		return response;
	}
	
}
