/*
 * Declares the service contract that maps one GetUserAttributeRequest to a single
 * UserAttributeResponse.
 */
package com.renvazo.auth.service.userattribute;

import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.core.EcommService;

public interface GetUserAttributeService
        extends EcommService<GetUserAttributeRequest, UserAttributeResponse> {
}
