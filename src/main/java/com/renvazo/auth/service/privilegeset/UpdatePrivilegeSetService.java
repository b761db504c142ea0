/*
 * Binds EcommService to a PrivilegeSetRequest input and a PrivilegeSetResponse result, the result
 * type CreatePrivilegeSetService also yields.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.PrivilegeSetRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetResponse;
import com.renvazo.core.EcommService;

public interface UpdatePrivilegeSetService extends EcommService<PrivilegeSetRequest, PrivilegeSetResponse> {

}
