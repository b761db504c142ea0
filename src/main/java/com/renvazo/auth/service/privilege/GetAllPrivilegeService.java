/*
 * Binds EcommService to a GetAllPrivilegeRequest input and a PrivilegesResponse result, declaring
 * nothing further of its own.
 */
package com.renvazo.auth.service.privilege;

import com.renvazo.auth.model.request.privilege.GetAllPrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
import com.renvazo.core.EcommService;

public interface GetAllPrivilegeService extends EcommService<GetAllPrivilegeRequest, PrivilegesResponse> {

}
