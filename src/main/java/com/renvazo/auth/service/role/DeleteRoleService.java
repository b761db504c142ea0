/*
 * Binds EcommService to a RoleIdRequest input and a plain ResponseModel result, with no methods.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteRoleService extends EcommService<RoleIdRequest, ResponseModel> {

}
