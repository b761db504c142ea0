package com.renvazo.auth.service.impl.groupattribute;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributesResponse;
import com.renvazo.auth.service.groupattribute.GetAllGroupAttributeService;
import com.renvazo.auth.util.GroupAttributeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: 
 *        This class is used for retrieve group attribute based on several parameters like 
 *        page, size. If group attribute exist it returns GroupAttributesResponse object. 
 * </p>
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class GetAllGroupAttributeServiceImpl implements GetAllGroupAttributeService {
	
	@PersistenceContext
	private EntityManager entityManager;
	
	
	
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	/**
	 * @param input
	 *        GetGroupAttributeRequest object which contains filed like page, size, filter and collection id.
	 * @return return GroupAttributesResponse object.
	 */
	@Override
	public GroupAttributesResponse process(GetGroupAttributeRequest input) {
		List<GroupAttribute> groupAttributes = GroupAttributeUtil.searchGroupAttributes(input.getFilter(), input.getCollectionId(), input.getPage(), input.getSize(), entityManager);
		return new GroupAttributesResponse(AuthResponseCodes.AUTH_SUCCESS.name(), groupAttributes);
	}
	
}
