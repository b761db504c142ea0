/*
 * Binds EcommService to a GetPrivilegeRequest input and a plain ResponseModel result, adding no
 * methods.
 */
package com.renvazo.auth.service.privilege;

import com.renvazo.auth.model.request.privilege.GetPrivilegeRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeletePrivilegeService extends EcommService<GetPrivilegeRequest, ResponseModel> {

}
