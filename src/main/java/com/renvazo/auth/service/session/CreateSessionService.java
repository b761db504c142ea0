/*
 * Binds EcommService to a SessionRequest input and a SessionResponse result, declaring no methods
 * of its own.
 */
package com.renvazo.auth.service.session;

import com.renvazo.auth.model.request.session.SessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.core.EcommService;

public interface CreateSessionService extends EcommService<SessionRequest, SessionResponse> {

}
