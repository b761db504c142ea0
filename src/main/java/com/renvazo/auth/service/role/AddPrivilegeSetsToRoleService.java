/*
 * Binds EcommService to an UpdateRoleRequest input and a plain ResponseModel result, declaring
 * nothing else.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.role.UpdateRoleRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface AddPrivilegeSetsToRoleService extends EcommService<UpdateRoleRequest, ResponseModel> {

}
