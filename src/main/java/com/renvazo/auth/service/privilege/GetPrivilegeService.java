/*
 * Binds EcommService to a GetPrivilegeRequest input, the type DeletePrivilegeService also takes,
 * and a PrivilegeResponse result.
 */
package com.renvazo.auth.service.privilege;

import com.renvazo.auth.model.request.privilege.GetPrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.core.EcommService;

public interface GetPrivilegeService extends EcommService<GetPrivilegeRequest, PrivilegeResponse> {

}
