/*
 * Privilege list-all request. It adds nothing to the inherited get-all request type.
 */
package com.renvazo.auth.model.request.privilege;

import com.renvazo.auth.model.request.GetAllRequest;

public class GetAllPrivilegeRequest extends GetAllRequest{

	private static final long serialVersionUID = 814453372140429569L;

}
