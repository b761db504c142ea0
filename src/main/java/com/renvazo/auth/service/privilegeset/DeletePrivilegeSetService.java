/*
 * Binds EcommService to a GetPrivilegeSetRequest input and a plain ResponseModel result, adding no
 * methods.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface DeletePrivilegeSetService extends EcommService<GetPrivilegeSetRequest, ResponseModel> {

}
