/*
 * Declares the group-attribute delete contract, taking a GetGroupAttributeRequest and returning a
 * plain ResponseModel.
 */
package com.renvazo.auth.service.groupattribute;

import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteGroupAttributeService extends EcommService<GetGroupAttributeRequest, ResponseModel> {

}
