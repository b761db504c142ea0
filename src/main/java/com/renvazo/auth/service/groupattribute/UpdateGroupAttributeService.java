/*
 * Declares the group-attribute update contract, which takes the same GetGroupAttributeRequest type
 * as the fetch and returns a GroupAttributeResponse.
 */
package com.renvazo.auth.service.groupattribute;

import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.core.EcommService;

public interface UpdateGroupAttributeService extends EcommService<GetGroupAttributeRequest, GroupAttributeResponse> {

}
