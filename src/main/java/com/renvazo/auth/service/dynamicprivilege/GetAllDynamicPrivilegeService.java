/*
 * Binds EcommService to a GetAllDynamicPrivilegeRequest and the plural DynamicPrivilegesResponse,
 * adding no members.
 */
package com.renvazo.auth.service.dynamicprivilege;

import com.renvazo.auth.model.request.dynamicprivilege.GetAllDynamicPrivilegeRequest;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegesResponse;
import com.renvazo.core.EcommService;

public interface GetAllDynamicPrivilegeService extends EcommService<GetAllDynamicPrivilegeRequest, DynamicPrivilegesResponse> {

}
