/*
 * Binds EcommService to an AuthGroupIdRequest and an AuthGroupResponse; it shares its request type
 * with the delete contract.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.core.EcommService;

public interface GetAuthGroupService extends EcommService<AuthGroupIdRequest, AuthGroupResponse> {

}
