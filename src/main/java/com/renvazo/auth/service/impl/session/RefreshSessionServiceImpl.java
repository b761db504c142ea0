package com.renvazo.auth.service.impl.session;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.entities.UserSession;
import com.renvazo.auth.model.request.session.GetSessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.session.RefreshSessionService;
import com.renvazo.auth.util.CacheUtil;
import com.renvazo.auth.util.SessionUtil;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> This class implements the support for refreshing user session. </p>
 *
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class RefreshSessionServiceImpl extends RepositoryBeans implements RefreshSessionService{
	
	/**
	 * <p> This constant holding index value of User id.</p>
	 */
	private static final int INDEX_USER_ID = 1;
	
	/**
	 * <p> This constant holding index value of Collection id.</p>
	 */
	private static final int INDEX_COLLECTION_ID = 2; 
	
	/**
	 * <p> This constant holding index value of Expiry time.</p>
	 */
	private static final int INDEX_EXPIRE_TIME = 3;
	
	/**
	 * <p> This constant holding index value of Acting User id.</p>
	 */
	private static final int INDEX_ACTING_USER_ID = 4;
	
	/**
	 * <p> This constant holding index value of Refresh token data length. </p>
	 */
	private static final int REFRESH_TOKEN_DATA_LENGTH = 5;
	
	/**
	 * <p> Instance of {@link Logger} to log Status. </p>
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(RefreshSessionServiceImpl.class);
	
	/**
	 * <p> Instance of {@link AuthSessionHandler} to manage the session. </p>
	 */
	@Autowired 
	private AuthSessionHandler authSessionHandler;
	
	/**
	 * <p>Instance of {@link AuthCommonServices} common auth service bean.</p>
	 */
	@Autowired
	private AuthCommonServices authCommonServices;
	
	/**
	 * <p> This method returns list of validator for Refresh session request. </p>
	 * @return List of {@link ValidatorComponent}.
	 */
	public List<ValidatorComponent> getValidator() {
		// No validators are registered; process checks the session id and token itself.
		return new ArrayList<>();
	}
	
	/**
	 * <p> This method refreshes the user session using the given refresh token. </p>
	 * @param input Instance of {@link GetSessionRequest}.
	 * @return Instance of {@link SessionResponse}.
	 */
	@Override
	public SessionResponse process(GetSessionRequest input) {
		SessionResponse toRet = null;
		String sessionId = input.getSessionId();
		if(sessionId != null && !sessionId.isEmpty()) {
			
			UserSession session = userSessionRepository.findTopBySessionId(sessionId).orElse(null);
			
			// Status 0 marks an ended session, as set on delete, so such a session cannot be
			// refreshed.
			if(session == null || session.getStatus() == 0) {
				LOGGER.debug("GetSessionServiceImpl -> process -> : user session not found.");
				return new SessionResponse(AuthResponseCodes.AUTH_INVALID_SESSIONID_REFRESHTOKEN.name(),null);
			}
			
			String token = input.getToken();
			// The presented token must equal the one stored on the session exactly. Each refresh
			// stores a new token, so an older refresh token stops matching.
			if(token != null && token.trim().length() > 0 && token.equals(session.getRefreshToken())) {
				toRet = validateAndCreateRefreshToken(toRet, sessionId, session, token);
			}else {
				LOGGER.debug("GetSessionServiceImpl -> process -> : refresh token not valid.");
				toRet = new SessionResponse(AuthResponseCodes.AUTH_REFRESH_TOKEN_NOT_VALID.name(),null);
			}
		}else {
			LOGGER.debug("GetSessionServiceImpl -> process -> : user session not found.");
			toRet = new SessionResponse(AuthResponseCodes.AUTH_INVALID_SESSIONID_REFRESHTOKEN.name(),null);
		}
		
		return toRet;
	}

	/**
	 * <p> This method is used to validate the refresh token and create it.</p>
	 * @param toRet Instance of {@link SessionResponse}.
	 * @param sessionId {@link String} Session id.
	 * @param session Instance of {@link UserSession}.
	 * @param token {@link String} Refresh token.
	 * @return {@link SessionResponse} Response.
	 */
	private SessionResponse validateAndCreateRefreshToken(SessionResponse toRet, String sessionId, UserSession session, String token) {
		String decryptedToken = decryptRefreshToken(token);
		String[] tokenData = parseRefreshToken(decryptedToken);
		// A blank decrypted token, or one with fewer than five "~" fields, leaves toRet null, and
		// process then returns null. A non-numeric id field throws NumberFormatException.
		if(tokenData != null && tokenData.length >= REFRESH_TOKEN_DATA_LENGTH) {
			Long userId = Long.parseLong(tokenData[INDEX_USER_ID]);
			boolean isValidToken = hasValidRefreshToken(session, tokenData, userId);
			
			if(!isValidToken) {
				toRet = new SessionResponse(AuthResponseCodes.AUTH_REFRESH_TOKEN_NOT_VALID.name(),null);
				return toRet;
			}
			
			toRet = refreshSession(session, sessionId, tokenData, userId);
		}
		return toRet;
	}

	/**
	 * <p> This method is used to refresh the user session and return respective response. </p>
	 * @param session Instance of {@link UserSession}.
	 * @param sessionId {@link String} session id.
	 * @param tokenData {@link String} Array.
	 * @param userId {@link Long} User id.
	 * @return Instance of {@link SessionResponse}.
	 */
	private SessionResponse refreshSession(UserSession session, String sessionId, String[] tokenData, Long userId) {
		return validateTokenDataAndCreateNewSession(session, sessionId, userId, tokenData);
	}

	/**
	 * <p> This method is used to verify authentication of User id and Session's user id. </p>
	 * @param session Instance of {@link UserSession}.
	 * @param tokenData {@link String} Array.
	 * @param userId {@link Long} User id.
	 * @return Token Status.
	 */
	private static boolean hasValidRefreshToken(UserSession session, String[] tokenData, Long userId) {
		// Field 0 must be the marker "refreshToken", compared without regard to case.
		if(!"refreshToken".equalsIgnoreCase(tokenData[0])) {
			LOGGER.debug("GetSessionServiceImpl -> process -> : refresh token not valid.");
			return false;
		}
		
		// The user id in the token must match the session's user, so one user's token cannot
		// refresh another user's session.
		if(!session.getUserId().equals(userId)) {
			LOGGER.debug("GetSessionServiceImpl -> process -> : user id of refresh token is not matched with session user id.");
			return false;
		}
		return true;
	}

	/**
	 * <p> This method used to validate the token and create new session for current user </p>
	 * @param session Instance of {@link UserSession}.
	 * @param sessionId {@link String} Session id.
	 * @param userId {@link Long} User id.
	 * @param tokenData {@link String} Array.
	 * @return Instance of {@link SessionResponse}.
	 */
	private SessionResponse validateTokenDataAndCreateNewSession(UserSession session,
			String sessionId, Long userId,String[] tokenData) {
		
		long timeFromToken = Long.parseLong(tokenData[INDEX_EXPIRE_TIME]);
		Long collectionId = Long.parseLong(tokenData[INDEX_COLLECTION_ID]);
		Long actingUserId = Long.parseLong(tokenData[INDEX_ACTING_USER_ID]);
		// The default is 4 * 60 = 240 minutes = 14,400,000 ms. A token time T is accepted until T
		// + 14,400,000.
		Long refreshTokenExpiryTimeMillis = loadPropertyAndSetExpiryTime(collectionId,"refreshTokenExpiryTimeMins",4 * 60);
		long tokenExpiryTime = timeFromToken+refreshTokenExpiryTimeMillis;
		
		// The comparison is strict, so a request at exactly the limit counts as expired.
		if(Calendar.getInstance().getTimeInMillis() < tokenExpiryTime) {
			return createNewSession(session, sessionId, userId, collectionId, actingUserId);
		}else {
			LOGGER.debug("GetSessionServiceImpl -> process -> : refresh token expired.");
			return new SessionResponse(AuthResponseCodes.AUTH_REFRESH_TOKEN_EXPIRED.name(),null);
		}
		
	}

	/**
	 * <p> This method is used to retrieve the token data by splitting the decrypted token.</p>
	 * @param decryptedToken {@link String} Decrypted Refresh token.
	 * @return Instance of {@link String} Array.
	 */
	private static String[] parseRefreshToken(String decryptedToken) {
		String[] tokenData = null;
		if(decryptedToken != null && decryptedToken.trim().length() > 0) {
			// Surrounding whitespace is trimmed before splitting. Trailing empty fields are
			// dropped by split, which lowers the field count.
			tokenData = decryptedToken.trim().split("~");
		}
		return tokenData;
	}

	/**
	 * <p> This method is used to decrypt the refresh token. </p>
	 * @param token {@link String} Refresh token.
	 * @return Decrypted Token.
	 */
	private String decryptRefreshToken(String token) {
		return authSessionHandler.getTextEncryptor().decrypt(token);
	}

	/**
	 * <p> This method is used to create the new session for the user. </p>
	 * @param session Instance of {@link UserSession}.
	 * @param sessionId {@link String} Session id.
	 * @param userId {@link Long} User id.
	 * @param collectionId {@link Long} Collection id.
	 * @param actingUserId {@link Long} Acting user id.
	 * @return Instance of {@link SessionResponse}.
	 */
	private SessionResponse createNewSession(UserSession session, String sessionId, Long userId, Long collectionId,
			Long actingUserId) {
		CollectionVO collection = CacheUtil.getCollection(collectionId, authCommonServices.getAuthSessionHandler().getCacheImpl(), authCommonServices.getCollectionServices().getCollectionRepository());
		// Unlike session creation, no token data and no application context are passed here.
		AuthGrantedAuthority authGrantedAuthority = SessionUtil.getAuthorityGrant(userId, collection, null, null,
				authCommonServices.getAuthSessionHandler(), authCommonServices.getUserRoleServices().getUserRoleRepository(),roleRepository);
		boolean isGuest = SessionUtil.isGuest(authGrantedAuthority,authCommonServices.getAuthSessionHandler());
		
		Long tokenExpireTime;
		
		if(!isGuest) {
			// Unlike session creation, the expiry is read from the property on every refresh, and
			// the cache is never consulted.
			tokenExpireTime = loadPropertyAndSetExpiryTime(collectionId, "authExpiryTimeMins",60);
		}else {
			tokenExpireTime = loadPropertyAndSetExpiryTime(collectionId, "guestUserAuthExpiryTimeMins",60 * 24 * 7);
		}
		
		// The order is fixed: the session user first, then the acting user.
		Long[] userIds = new Long[] { userId, actingUserId };
		
		SessionVO refreshedSession = SessionUtil.refreshSession(sessionId,userIds,collectionId,authGrantedAuthority,isGuest,tokenExpireTime,authCommonServices.getAuthSessionHandler());
		
		// Storing the new refresh token on the session supersedes the token that was just
		// presented.
		session.setRefreshToken(refreshedSession.getRefreshToken());
		Long updatedUser ;
		// An acting user id of 0 is treated as no acting user.
		if(actingUserId != null && actingUserId != 0) {
			updatedUser = actingUserId; 
		}else {
			updatedUser = userId;
		}
		session.setUpdatedBy(updatedUser);
		session.setToken(refreshedSession.getAuthToken());
		
		// This save takes place inside the class-level transaction, which does not roll back on
		// any Exception.
		authCommonServices.getUserSessionRepository().save(session);
		
		return new SessionResponse(AuthResponseCodes.AUTH_SUCCESS.name(),refreshedSession);
	}
	
	/**
	 * <p> This method is used to Load Collection property based on the user input and set the expiry time. </p>
	 * @param collectionId {@link Long} Collection id.
	 * @param attributeName Attribute Value.
	 * @param constantExpiryTime Time in Minutes.
	 * @return The expiry time in milliseconds.
	 */
	private Long loadPropertyAndSetExpiryTime(Long collectionId, String attributeName , long constantExpiryTime) {
		Optional<CollectionProperty> collectionProperty = collectionPropertyRepository.findByAttributeNameAndCollectionId(attributeName,collectionId);
		Long tokenExpiryTime;
		if(!collectionProperty.isPresent()) {
			tokenExpiryTime = constantExpiryTime;
		}else {
			tokenExpiryTime = Long.parseLong(collectionProperty.get().getValue());
		}
		// Converts minutes to milliseconds, for example 240 minutes * 60000 = 14,400,000 ms.
		tokenExpiryTime *= 60 * 1000;
		return tokenExpiryTime;
	}

}
