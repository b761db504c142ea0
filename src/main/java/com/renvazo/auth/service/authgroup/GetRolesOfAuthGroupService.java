/*
 * Takes an AuthGroupIdRequest through EcommService and answers with the RolesResponse type from
 * the role response package.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.core.EcommService;

public interface GetRolesOfAuthGroupService extends EcommService<AuthGroupIdRequest, RolesResponse> {

}
