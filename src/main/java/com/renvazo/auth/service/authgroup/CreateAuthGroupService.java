/*
 * Binds EcommService to an AuthGroupVO request and an AuthGroupResponse result; the update
 * contract uses the same pair.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.core.EcommService;

public interface CreateAuthGroupService extends EcommService<AuthGroupVO, AuthGroupResponse> {

}
