/*
 * Binds EcommService to an AuthGroupIdRequest and a bare ResponseModel result, adding no methods.
 */
package com.renvazo.auth.service.authgroup;

import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeleteAuthGroupService extends EcommService<AuthGroupIdRequest, ResponseModel> {

}
