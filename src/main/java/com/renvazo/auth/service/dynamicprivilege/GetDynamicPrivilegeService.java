/*
 * Binds EcommService to GetDynamicPrivilegeRequest in and DynamicPrivilegeResponse out; delete
 * takes the same request type.
 */
package com.renvazo.auth.service.dynamicprivilege;

import com.renvazo.auth.model.request.dynamicprivilege.GetDynamicPrivilegeRequest;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.core.EcommService;

public interface GetDynamicPrivilegeService extends EcommService<GetDynamicPrivilegeRequest, DynamicPrivilegeResponse> {

}
