/*
 * Rewrites an existing group attribute's value, auth group and privilege from the nested group
 * attribute carried in the request. It loads the stored attribute, the target auth group and the
 * privilege through the util classes, then saves only when the attribute id is positive, a value
 * is present, and both the stored attribute's group and the target group belong to the request's
 * collection. A missing group or privilege id gives AUTH_REQUEST_INVALID, a failed collection
 * check gives AUTH_FORBIDDEN, and a saved update gives AUTH_SUCCESS with the entity.
 */
package com.renvazo.auth.service.impl.groupattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.repository.GroupAttributeRepository;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.groupattribute.UpdateGroupAttributeService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.auth.util.GroupAttributeUtil;
import com.renvazo.auth.util.PrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: 
 *        Through this class group attribute information will be updated to database
 * </p>
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class UpdateGroupAttributeServiceImpl implements UpdateGroupAttributeService {
	
	@Autowired
	private GroupAttributeRepository groupAttributeRepository;
	
	/**
	 * Used to load the target AuthGroup.
	 */
	@Autowired
	private AuthGroupRepository usergroupRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	/**
	 * Supplies no validator components; each call builds a new empty list.
	 */
	public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
	
	/**
	 * @param input
	 *        GetGroupAttributeRequest object which contains group attribute id and all other property.
	 * @return return GroupAttributeResponse object.
	 */
	@Override
	public GroupAttributeResponse process(@Valid GetGroupAttributeRequest input) {
		// Default answer, returned as-is when the input is null.
		GroupAttributeResponse response = new GroupAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
		if(input != null) {
			// The stored attribute is loaded before its id is checked; the positive-id test
			// happens later, in the combined condition.
			long attributeId = input.getGroupAttribute().getGroupAttributeId();
			GroupAttribute groupAttribute = GroupAttributeUtil.getGroupAttribute(attributeId, groupAttributeRepository);
			
			Long authGroupId = input.getGroupAttribute().getAuthGroupId();
			// The group id is checked before its lookup.
			if(authGroupId == null){
				response = new GroupAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
				return response; 
			}
			AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, usergroupRepository);
			
			Long privilegeId = input.getGroupAttribute().getPrivilegeId();
			// The privilege id is checked before its lookup.
			if(privilegeId == null){
				response = new GroupAttributeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
				return response; 
			}
			Privilege privilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);
			// Both collection tests must pass, so an attribute can't be moved across collections:
			// for example, with a stored group in collection 5, a target group in 5 and a request
			// collectionId of 5, the update runs, but a target group in collection 6 gives
			// AUTH_FORBIDDEN. The value is tested only for null, so an empty string passes.
			if(input.getGroupAttribute().getGroupAttributeId() > 0 && input.getGroupAttribute().getAttribueValue() != null && groupAttribute.getAuthGroup().getCollection().getId().equals(input.getCollectionId())
					&& authGroup.getCollection().getId().equals(input.getCollectionId())){
				groupAttribute.setAttributeValue(input.getGroupAttribute().getAttribueValue());
				// The group and privilege are set as new instances built only from the ids of the
				// loaded entities.
				groupAttribute.setAuthGroup(new AuthGroup(authGroup.getId()));
				groupAttribute.setPrivilege(new Privilege(privilege.getId()));
				// The local reference is replaced by what the update util returns, so the response
				// carries that object.
				groupAttribute = GroupAttributeUtil.updateGroupAttribute(groupAttribute, groupAttributeRepository);
				response = new GroupAttributeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), groupAttribute);
			}else{
				response = new GroupAttributeResponse(AuthResponseCodes.AUTH_FORBIDDEN.name(), null);
			}
		}
		return response;
	}
}
