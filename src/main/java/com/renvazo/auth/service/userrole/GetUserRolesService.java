/*
 * Declares the service contract that takes a UserRoleRequest and returns a UsersRolesResponse.
 */
package com.renvazo.auth.service.userrole;

import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.core.EcommService;

public interface GetUserRolesService
        extends EcommService<UserRoleRequest, UsersRolesResponse> {
}
