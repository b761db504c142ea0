/*
 * Binds EcommService to a RoleIdRequest input and a PrivilegeSetsResponse result, the result type
 * GetAllPrivilegeSetsService also yields.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.core.EcommService;

public interface GetPrivilegeSetsOfRoleService extends EcommService<RoleIdRequest, PrivilegeSetsResponse> {

}
