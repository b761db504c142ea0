/*
 * Binds EcommService to a RoleCreationRequest input and a RoleResponse result, declaring no
 * methods.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.role.RoleCreationRequest;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.core.EcommService;

public interface CreateRoleService extends EcommService<RoleCreationRequest, RoleResponse> {

}
