/*
 * Fixes EcommService to take an UpdateAuthGroupRolesRequest and answer with a plain ResponseModel;
 * it declares nothing else.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupRolesRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface AddRolesToAuthGroupService extends EcommService<UpdateAuthGroupRolesRequest, ResponseModel> {

}
