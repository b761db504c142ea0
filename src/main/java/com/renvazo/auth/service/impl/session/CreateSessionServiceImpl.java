package com.renvazo.auth.service.impl.session;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.request.session.SessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.session.CreateSessionService;
import com.renvazo.auth.service.validator.session.CreateSessionValidator;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.CacheUtil;
import com.renvazo.auth.util.SessionUtil;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * <p>Implementation class for Creating the new session.</p>
 * @see com.renvazo.auth.service.session.CreateSessionService
 */
@Service
public class CreateSessionServiceImpl implements CreateSessionService {
	/**
	 * <p>Instance of {@link AuthCommonServices} common auth service bean.</p>
	 */
	@Autowired
	private AuthCommonServices authCommonServices;
	
	/**
	 * <p> Instance of {@link RoleRepository} role repository bean. </p>
	 */
	@Autowired 
	private RoleRepository roleRepository;
	
	/**
	 * <p> Instance of {@link CreateSessionValidator} which handle validation of create session request. </p>
	 */
	@Autowired
	private CreateSessionValidator validator;
	
	/**
	 * <p> Instance of {@link ApplicationContext} to retrieve the Spring Bean from Application context. </p>
	 */
	@Autowired
	private ApplicationContext context;
	
	/**
	 * <p><b>DI</b> for verifying whether bearer token is enabled or not.</p>
	 */
	@Value("${renvazo.authorization.bearerToken.enabled:true}")
	private boolean isBearerTokenEnabled;
	
	/**
	 * <p> This method returns list of validator for create session request. </p>
	 * @return List of {@link ValidatorComponent}.
	 */
	public List<ValidatorComponent> getValidator() {
		// Returns a new mutable list on every call, holding only the create-session validator.
		return new ArrayList<>(Arrays.asList(validator));
	}

	/**
	 * <p> This method is used to create a new session after user login successfully. Validation must be successful, otherwise exception will be thrown.</p>
	 * @param input Instance of {@link SessionRequest}.
	 * @return Instance of {@link SessionResponse}.
	 */
	@Override
	public SessionResponse process(SessionRequest input) {
		Long userId = input.getUserid(),collectionId = input.getCollectionId();
		// The token check runs first, so a forbidden request throws before any collection lookup
		// or session is created. tokenData is null when bearer tokens are disabled and is passed
		// on as null.
		String[] tokenData = validateBearerToken(input, userId, collectionId);
		CollectionVO collection = CacheUtil.getCollection(collectionId, authCommonServices.getAuthSessionHandler().getCacheImpl(), authCommonServices.getCollectionServices().getCollectionRepository());
		
		AuthGrantedAuthority authGrantedAuthority = SessionUtil.getAuthorityGrant(userId, collection, tokenData, context,
				authCommonServices.getAuthSessionHandler(), authCommonServices.getUserRoleServices().getUserRoleRepository(),roleRepository);
		
		boolean isGuest = SessionUtil.isGuest(authGrantedAuthority,authCommonServices.getAuthSessionHandler());
		Long tokenExpiryTime;
		if(!isGuest) {
			// The non-guest expiry is cached per collection in milliseconds. A missing, zero or
			// negative cached value is treated as absent, so it is reloaded from the property and
			// written back to the cache.
			tokenExpiryTime = authCommonServices.getAuthSessionHandler().getCacheImpl().getValueFromCache("tokenExpireTime", "tokenExpireTime"+collectionId, Long.class);
			if(tokenExpiryTime == null || tokenExpiryTime <= 0) {
				tokenExpiryTime = loadPropertyAndSetExpiryTime(collectionId, "authExpiryTimeMins",60);
				authCommonServices.getAuthSessionHandler().getCacheImpl().saveDetailsToCache("tokenExpireTime", "tokenExpireTime"+collectionId, tokenExpiryTime);
			};
		}else {
			// Guest expiry uses its own key in the same cache region, so the guest and non-guest
			// durations for one collection never overwrite each other.
			tokenExpiryTime = authCommonServices.getAuthSessionHandler().getCacheImpl().getValueFromCache("tokenExpireTime", ("guestUserTokenExpireTime" + collectionId), Long.class);
			if(tokenExpiryTime == null || tokenExpiryTime <= 0) {
				// The default is 60 * 24 * 7 = 10080 minutes (one week), against 60 minutes for
				// non-guests.
				tokenExpiryTime = loadPropertyAndSetExpiryTime(collectionId, "guestUserAuthExpiryTimeMins",60 * 24 * 7);
				authCommonServices.getAuthSessionHandler().getCacheImpl().saveDetailsToCache("tokenExpireTime", "guestUserTokenExpireTime" + collectionId, tokenExpiryTime);
			}
		}

		SessionVO session = SessionUtil.createSession(userId, collectionId, authGrantedAuthority, isGuest, tokenExpiryTime,
				authCommonServices.getAuthSessionHandler(),authCommonServices.getUserSessionRepository());
		
		return new SessionResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(),session);
	}
	
	/**
	 * <p> This method is used to validate the bearer token. </p>
	 * @param input Instance of {@link SessionRequest}.
	 * @param userId {@link Long} User id
	 * @param collectionId {@link Long} Collection id.
	 * @return Instance of {@link String} Array.
	 */
	private String[] validateBearerToken(SessionRequest input, Long userId, Long collectionId) {
		// Stays null when bearer tokens are disabled, and the caller passes that null on to the
		// authority grant.
		String[] tokenData = null;
		String bearerToken = input.getToken();
		boolean isAuthTokenRequestValid= false;
		if(isBearerTokenEnabled) {
			tokenData = AuthUtil.decryptBearerToken(authCommonServices.getAuthSessionHandler().getTextEncryptor(),bearerToken);
			isAuthTokenRequestValid = SessionUtil.isAuthTokenRequestValid(userId,collectionId,tokenData,authCommonServices.getAuthSessionHandler().getAuthTokenHandler());
		}else {
			isAuthTokenRequestValid = true;
		}
		// A failed token check becomes a ValidateException carrying AUTH_FORBIDDEN, so process
		// never returns a response for it.
		if(!isAuthTokenRequestValid) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}
		return tokenData;
	}

	/**
	 * <p> This method is used to Load Collection property based on the user input and set the expiry time. </p>
	 * @param collectionId {@link Long} Collection id.
	 * @param attributeName Attribute Value.
	 * @param constantExpiryTime Time in Minutes.
	 * @return The expiry time in milliseconds.
	 */
	private Long loadPropertyAndSetExpiryTime(Long collectionId,String attributeName, long constantExpiryTime) {
		// The property value is in minutes. A value that is not a plain integer makes
		// Long.parseLong throw NumberFormatException.
		Optional<CollectionProperty> collectionProperty = authCommonServices.getCollectionPropertyRepository().findByAttributeNameAndCollectionId(attributeName, collectionId);
		Long tokenExpiryTime;
		if(!collectionProperty.isPresent()) {
			tokenExpiryTime = constantExpiryTime;
		}else {
			tokenExpiryTime = Long.parseLong(collectionProperty.get().getValue());
		}
		// Converts minutes to milliseconds. For example, a property value of "30" gives 30 * 60000
		// = 1,800,000 ms.
		tokenExpiryTime *= 60 * 1000;
		return tokenExpiryTime;
	}

	/**
	 * @return ApplicationContext context
	 */
	public ApplicationContext getContext() {
		return context;
	}
	
	
}
