/*
 * Binds EcommService to a GetPrivilegeSetRequest input and a GetByPrivilegeSetIdResponse result,
 * with no methods of its own.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.GetByPrivilegeSetIdResponse;
import com.renvazo.core.EcommService;

public interface GetPrivilegeSetService extends EcommService<GetPrivilegeSetRequest, GetByPrivilegeSetIdResponse> {

}
