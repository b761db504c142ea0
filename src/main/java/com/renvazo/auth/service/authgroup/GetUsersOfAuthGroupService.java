/*
 * Takes an AuthGroupIdRequest through EcommService and answers with a UserIdsResponse, declaring
 * no further methods.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.authgroup.UserIdsResponse;
import com.renvazo.core.EcommService;

public interface GetUsersOfAuthGroupService extends EcommService<AuthGroupIdRequest, UserIdsResponse> {

}
