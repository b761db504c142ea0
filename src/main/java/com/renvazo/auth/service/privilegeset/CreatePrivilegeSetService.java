/*
 * Binds EcommService to a PrivilegeSetVO input and a PrivilegeSetResponse result, declaring no
 * methods of its own.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.response.privilegeset.PrivilegeSetResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.core.EcommService;

public interface CreatePrivilegeSetService extends EcommService<PrivilegeSetVO, PrivilegeSetResponse> {

}
