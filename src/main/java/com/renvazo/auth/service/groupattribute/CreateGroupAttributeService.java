/*
 * Declares a service contract that takes a GroupAttributeVO, marked @Valid on the type argument,
 * and yields a GroupAttributeResponse.
 */
package com.renvazo.auth.service.groupattribute;

import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
import com.renvazo.core.EcommService;

import javax.validation.Valid;

public interface CreateGroupAttributeService extends EcommService<@Valid GroupAttributeVO, GroupAttributeResponse> {
	
}
