/*
 * Binds EcommService to a GetSessionRequest input and a SessionResponse result, the same pair
 * GetSessionService uses.
 */
package com.renvazo.auth.service.session;

import com.renvazo.auth.model.request.session.GetSessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.core.EcommService;

public interface DeleteSessionService extends EcommService<GetSessionRequest, SessionResponse> {

}
