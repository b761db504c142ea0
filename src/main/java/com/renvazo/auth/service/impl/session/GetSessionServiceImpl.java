package com.renvazo.auth.service.impl.session;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.request.session.GetSessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.auth.service.session.GetSessionService;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

/**
 * <p> This class implements the support for session retrieval. </p>
 *
 */
@Service
public class GetSessionServiceImpl implements GetSessionService{
	
	/**
	 * <p> Instance of {@link Logger} to log Status. </p>
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(GetSessionServiceImpl.class);
	
	/**
	 * <p> Instance of {@link AuthSessionHandler} to manage the session. </p>
	 */
	@Autowired 
	private AuthSessionHandler authSessionHandler;
	
	/**
	 * <p> This method returns list of validator for get session request. </p>
	 * @return List of {@link ValidatorComponent}.
	 */
	public List<ValidatorComponent> getValidator() {
		// No validators are registered; a null or empty session id is handled inside process.
		return new ArrayList<>();
	}

	/**
	 * <p> This method returns the session information based on the user session. </p>
	 * @param input Instance of {@link GetSessionRequest}.
	 * @return Instance of {@link SessionResponse}.
	 */
	@Override
	public SessionResponse process(GetSessionRequest input) {
		// This default also covers a non-blank id that has no authentication, which returns
		// AUTH_SESSION_NOT_AVAILABLE without logging.
		SessionResponse toRet = new SessionResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(),null);
		String sessionId = input.getSessionId();
		
		if(sessionId != null && !sessionId.isEmpty()) {
			Authentication authentication = authSessionHandler.getAuthentication(sessionId);
			if(authentication != null) {
				// The session view is built only from the authentication details held by the
				// session handler.
				toRet = new SessionResponse(AuthResponseCodes.AUTH_SUCCESS.name(),new SessionVO(authentication.getDetails()));
			}
		}else {
			LOGGER.debug("GetSessionServiceImpl -> process -> : user session not found.");
			toRet = new SessionResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(),null);
		}
		
		return toRet;
	}

}
