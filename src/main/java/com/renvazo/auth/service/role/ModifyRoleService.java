/*
 * Binds EcommService to a RoleVO input and a RoleResponse result, exactly as UpdateRoleService
 * does.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.core.EcommService;

public interface ModifyRoleService extends EcommService<RoleVO, RoleResponse> {

}
