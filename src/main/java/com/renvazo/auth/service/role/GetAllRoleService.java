/*
 * Binds EcommService to a RequestData input and a RolesResponse result, declaring no methods.
 */
package com.renvazo.auth.service.role;

import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.core.EcommService;

public interface GetAllRoleService extends EcommService<RequestData, RolesResponse> {

}
