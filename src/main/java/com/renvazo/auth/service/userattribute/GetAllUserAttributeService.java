/*
 * Declares the service contract that takes a GetUserAttributeRequest and returns a
 * UserAttributesResponse holding several attributes.
 */
package com.renvazo.auth.service.userattribute;

import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributesResponse;
import com.renvazo.core.EcommService;

public interface GetAllUserAttributeService
        extends EcommService<GetUserAttributeRequest, UserAttributesResponse> {
}
