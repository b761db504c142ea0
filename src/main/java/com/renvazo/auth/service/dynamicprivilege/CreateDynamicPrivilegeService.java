/*
 * Binds EcommService to a DynamicPrivilegeVO request and a DynamicPrivilegeResponse, the same pair
 * as the update contract.
 */
package com.renvazo.auth.service.dynamicprivilege;

import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.core.EcommService;

public interface CreateDynamicPrivilegeService extends EcommService<DynamicPrivilegeVO, DynamicPrivilegeResponse> {

}
