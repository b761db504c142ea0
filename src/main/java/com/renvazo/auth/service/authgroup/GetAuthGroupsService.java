/*
 * Binds EcommService to the general RequestData type rather than a group-specific request,
 * answering with AuthGroupsResponse.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.response.authgroup.AuthGroupsResponse;
import com.renvazo.core.EcommService;

public interface GetAuthGroupsService extends EcommService<RequestData, AuthGroupsResponse> {

}
