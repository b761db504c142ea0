/*
 * Reuses GetDynamicPrivilegeRequest as its request type and returns a plain ResponseModel through
 * EcommService.
 */
package com.renvazo.auth.service.dynamicprivilege;

import com.renvazo.auth.model.request.dynamicprivilege.GetDynamicPrivilegeRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteDynamicPrivilegeService extends EcommService<GetDynamicPrivilegeRequest, ResponseModel> {

}
