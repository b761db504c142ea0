/*
 * Binds EcommService to a RoleIdRequest input and a RoleResponse result, declaring no methods.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.core.EcommService;

public interface GetRoleService extends EcommService<RoleIdRequest, RoleResponse> {

}
