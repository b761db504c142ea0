/*
 * Declares the service contract that takes a GetUserAttributeRequest and returns a plain
 * ResponseModel.
 */
package com.renvazo.auth.service.userattribute;

import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteUserAttributeService
        extends EcommService<GetUserAttributeRequest, ResponseModel> {
}
