/*
 * Binds EcommService to a GetPrivilegeSetRequest input and a PrivilegesResponse result, the result
 * type GetAllPrivilegeService also yields.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
import com.renvazo.core.EcommService;

public interface GetPrivilegesOfPrivilegeSetService extends EcommService<GetPrivilegeSetRequest, PrivilegesResponse> {

}
