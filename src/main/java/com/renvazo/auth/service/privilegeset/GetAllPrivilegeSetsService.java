/*
 * Binds EcommService to a GetAllPrivilegeSetRequest input and a PrivilegeSetsResponse result,
 * declaring no methods of its own.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.GetAllPrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.core.EcommService;

public interface GetAllPrivilegeSetsService extends EcommService<GetAllPrivilegeSetRequest, PrivilegeSetsResponse> {

}
