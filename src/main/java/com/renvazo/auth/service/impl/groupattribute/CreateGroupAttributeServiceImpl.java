package com.renvazo.auth.service.impl.groupattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.repository.GroupAttributeRepository;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.auth.service.groupattribute.CreateGroupAttributeService;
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
 *        This class is used for creating group attribute information. 
 *        Through the request passed to this class 
 *        AuthGroup and Privilege information are retrieved and then these information 
 *        are searched in the database. If both exist then the group attribute information 
 *        will be created in database and its response object will returned.
 * </p>
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class CreateGroupAttributeServiceImpl implements CreateGroupAttributeService {
	
	@Autowired
	private GroupAttributeRepository groupAttributeRepository;
	
	@Autowired
	private AuthGroupRepository authGroupRepository;
	
	@Autowired
	private PrivilegeRepository privilegeRepository;
	
	public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
	
	/**
	 * @param input
	 *        GroupAttributeVO object which contains group attribute, auth group and privilege information.
	 * @return return GroupAttributeResponse object.
	 */
	@Override
	public GroupAttributeResponse process(@Valid GroupAttributeVO input) {
		GroupAttributeResponse toRet = null;
		AuthGroup authGroup = null;
		Privilege privilege = null;
		if(input != null) {
			//All the fields are mandatory while creating new Groupuser Attribute details access data object.
			if(input.getAuthGroupId() == null || input.getAttribueValue() == null || "".equals(input.getAttribueValue())) {
				toRet = new GroupAttributeResponse();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet; 
			}
			
			Long authGroupId = input.getAuthGroupId();
			authGroup = AuthGroupUtil.getAuthGroup(authGroupId, authGroupRepository);
			
			Long privilegeId = input.getPrivilegeId();
			if(privilegeId == null){
				toRet = new GroupAttributeResponse();
				toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
				return toRet; 
			}
			privilege = PrivilegeUtil.getPrivilege(privilegeId, privilegeRepository);
			if(authGroup != null && privilege != null) {
				GroupAttribute groupAttribute = GroupAttributeUtil.createGroupAttribute(input, groupAttributeRepository);
				toRet = new GroupAttributeResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(), groupAttribute);
			}
		}
		return toRet;
	}
	
}
