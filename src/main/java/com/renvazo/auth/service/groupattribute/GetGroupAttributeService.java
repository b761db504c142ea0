/*
 * Declares the single group-attribute fetch contract, mapping a GetGroupAttributeRequest to one
 * GroupAttributeResponse.
 */
package com.renvazo.auth.service.groupattribute;

import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.core.EcommService;

public interface GetGroupAttributeService extends EcommService<GetGroupAttributeRequest, GroupAttributeResponse> {

}
