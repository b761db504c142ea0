/*
 * Declares the service contract that takes a UsersRoleRequest, not UserRoleRequest, and returns a
 * UsersRolesResponse.
 */
package com.renvazo.auth.service.userrole;

import com.renvazo.auth.model.request.userrole.UsersRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.core.EcommService;

public interface GetUsersRoleService
        extends EcommService<UsersRoleRequest, UsersRolesResponse> {
}
