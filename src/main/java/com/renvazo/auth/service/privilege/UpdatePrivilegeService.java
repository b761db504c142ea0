/*
 * Binds EcommService to a PrivilegeRequest input and a PrivilegeResponse result, declaring no
 * methods of its own.
 */
package com.renvazo.auth.service.privilege;

import com.renvazo.auth.model.request.privilege.PrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.core.EcommService;

public interface UpdatePrivilegeService extends EcommService<PrivilegeRequest, PrivilegeResponse> {

}
