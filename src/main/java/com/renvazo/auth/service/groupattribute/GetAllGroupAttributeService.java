/*
 * Declares the contract for listing group attributes, mapping a GetGroupAttributeRequest to the
 * plural GroupAttributesResponse type.
 */
package com.renvazo.auth.service.groupattribute;

import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributesResponse;
import com.renvazo.core.EcommService;

public interface GetAllGroupAttributeService extends EcommService<GetGroupAttributeRequest, GroupAttributesResponse> {

}
