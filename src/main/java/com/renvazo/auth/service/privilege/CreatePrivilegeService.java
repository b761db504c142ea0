/*
 * Binds EcommService to a PrivilegeVO input and a PrivilegeResponse result, with no methods of its
 * own.
 */
package com.renvazo.auth.service.privilege;

import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.core.EcommService;

public interface CreatePrivilegeService extends EcommService<PrivilegeVO, PrivilegeResponse> {

}
