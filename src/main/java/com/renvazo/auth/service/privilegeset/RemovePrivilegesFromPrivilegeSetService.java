/*
 * Binds EcommService to an AddPrivilegeRequest input, the request type
 * AddPrivilegesToPrivilegeSetService takes, and a ResponseModel result.
 */
package com.renvazo.auth.service.privilegeset;

import com.renvazo.auth.model.request.privilegeset.AddPrivilegeRequest;
import com.renvazo.core.EcommService;
import com.renvazo.core.ResponseModel;

public interface RemovePrivilegesFromPrivilegeSetService extends EcommService<AddPrivilegeRequest, ResponseModel> {

}
