package com.renvazo.auth.service.impl.session;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.UserSession;
import com.renvazo.auth.model.request.session.GetSessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.session.DeleteSessionService;
import com.renvazo.auth.service.validator.session.DeleteSessionValidator;
import com.renvazo.auth.util.SessionUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Implementation class for delete the session.</p>
 * @see com.renvazo.auth.service.session.DeleteSessionService
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class DeleteSessionServiceImpl implements DeleteSessionService {
	
	
	/**
	 * <p>Instance of {@link AuthCommonServices} common auth service bean.</p>
	 */
	@Autowired
	private AuthCommonServices authCommonServices;
	
	/**
	 * <p> Instance of {@link DeleteSessionValidator} which handle validation of delete session request. </p>
	 */
	@Autowired
	private DeleteSessionValidator validator;

	/**
	 * <p> This method returns list of validator for delete session request. </p>
	 * @return List of {@link ValidatorComponent}.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>(Arrays.asList(validator));
	}

	/**
	 * <p> This method is used to delete a session. </p>
	 * @param input Instance of {@link GetSessionRequest}.
	 * @return Instance of {@link SessionResponse}.
	 */
	@Override
	public SessionResponse process(GetSessionRequest input) {
		String sessionId = input.getSessionId();
		
		UserSession session = SessionUtil.getUserSession(sessionId, authCommonServices.getUserSessionRepository());
		
		// Only a session whose end time still equals its start time is treated as open. An already
		// ended session skips every update, yet the call still returns AUTH_SUCCESS, so repeating
		// a delete is harmless.
		if(session.getStartTime().equals(session.getEndTime())) {
			
			session.setEndTime(new Date());
			session.setStatus(0);
			
			Long userId = session.getUserId();
			Long createdUser = session.getCreatedBy();
			// When the creator differs from the session's user, the creator is recorded as
			// updater. The "authGrand" cache entry removed below is the session user's.
			if(!createdUser.equals(userId)) {
				userId = createdUser;
			}
				
			session.setUpdatedBy(userId);
			
			// The class is declared not to roll back on any Exception, so this flushed update is
			// kept even if removing the session or the cache entry throws afterwards.
			authCommonServices.getUserSessionRepository().saveAndFlush(session);
			authCommonServices.getAuthSessionHandler().removeSession(sessionId);
			
			authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey("authGrand", String.valueOf(session.getUserId()));
		}
		
		return new SessionResponse(AuthResponseCodes.AUTH_SUCCESS.name(),null);
	}

}
