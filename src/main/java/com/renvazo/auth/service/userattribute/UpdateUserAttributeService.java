/*
 * Declares the update contract, which takes the same GetUserAttributeRequest as get and delete and
 * returns a UserAttributeResponse.
 */
package com.renvazo.auth.service.userattribute;

import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.core.EcommService;

public interface UpdateUserAttributeService
        extends EcommService<GetUserAttributeRequest, UserAttributeResponse> {
}
