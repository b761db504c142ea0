/*
 * Fixes EcommService to an UpdateAuthGroupUsersRequest in and a plain ResponseModel out, with no
 * members of its own.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupUsersRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface AddUsersToAuthGroupService extends EcommService<UpdateAuthGroupUsersRequest, ResponseModel> {

}
