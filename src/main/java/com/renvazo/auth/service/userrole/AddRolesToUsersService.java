/*
 * Declares the service contract that takes an AddRolesToUsersRequest and returns a plain
 * ResponseModel.
 */
package com.renvazo.auth.service.userrole;

import com.renvazo.auth.model.request.userrole.AddRolesToUsersRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface AddRolesToUsersService
        extends EcommService<AddRolesToUsersRequest, ResponseModel> {
}
