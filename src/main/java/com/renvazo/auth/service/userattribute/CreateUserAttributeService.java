/*
 * Declares the service contract that takes a UserAttributeVO, marked @Valid, and yields a
 * UserAttributeResponse through EcommService.
 */
package com.renvazo.auth.service.userattribute;

import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
import com.renvazo.core.EcommService;

import javax.validation.Valid;

public interface CreateUserAttributeService
        extends EcommService<@Valid UserAttributeVO, UserAttributeResponse> {
}
