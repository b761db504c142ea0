/*
 * Declares the service contract that takes a UserRoleRequest and returns a ResponseModel.
 */
package com.renvazo.auth.service.userrole;

import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteUserRolesService
        extends EcommService<UserRoleRequest, ResponseModel> {
}
