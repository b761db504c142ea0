/*
 * Validates a request to register an OAuth client, fills in the generated fields and stores it,
 * then returns the saved client. process runs four checks; each failing check throws a
 * ValidateException with a message from the shared message source. It then calls the expiry and
 * algorithm helper and generateClientId, which change the input VO, builds the entity from that
 * VO, adds a secret to the entity and saves it. The steps that change the input must come before
 * the entity is built, or the entity would not see what they set.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthConstants;
import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.CreateOAuthClientService;
import com.renvazo.auth.util.OAuthKeyUtil;
import com.renvazo.auth.util.OAuthUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class CreateOAuthClientServiceImpl.
 */
@Service
public class CreateOAuthClientServiceImpl implements CreateOAuthClientService {
	
	/** The Constant CLIENT_GUID_LENGTH. */
	private static final int CLIENT_GUID_LENGTH = 12;

	/** The Constant CLIENT_ID_PREFIX_LENGTH. */
	private static final int CLIENT_ID_PREFIX_LENGTH = 3;
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOAuthClientServiceImpl.class);
	
	/** The collection repository. */
	@Autowired
	private CollectionRepository collectionRepository;
	
	/** The auth common services. */
	@Autowired
	private AuthCommonServices authCommonServices;
	
	/** The oauth client repository. */
	@Autowired
	private OAuthClientRepository oAuthClientRepository;
	
	

	/**
	 * Gets the validator.
	 *
	 * @return the validator
	 */
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	/**
	 * Process.
	 *
	 * @param input the input
	 * @return the o auth client response
	 */
	@Override
	public OAuthClientResponse process(@Valid OAuthClientVO input) {
		// The collection is checked first, so a request naming an unknown collection fails before
		// any name or URI rule is applied.
		if(!collectionRepository.existsById(input.getCollectionId())) {
			throw new ValidateException(AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST));
		}
		// The trimmed name must have at least three characters. generateClientId relies on this:
		// the untrimmed name is then also at least three long, so its substring(0, 3) cannot
		// throw.
		if(input.getClientName().trim().length() < 3) {
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_NAME_INVALID.getValue(), 
					AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_NAME_INVALID));
		}
		// Blank redirect URIs are rejected, since a value of only spaces trims to length zero.
		if(input.getRedirectUris().trim().length() == 0) {
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_REDIRECTURL_CANNOTBE_EMPTY.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_REDIRECTURL_CANNOTBE_EMPTY));
		}
		// Lowercasing with Locale.ROOT applies no locale-specific rules, so 'WEB' is compared as
		// 'web' against the default application types.
		if(!AuthConstants.getDefaultApplicationTypes().contains(input.getApplicationType().toLowerCase(Locale.ROOT))) {
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_APPLICATIONTYPE_INVALID.getValue(), 
					AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_APPLICATIONTYPE_INVALID));
		}
		
		OAuthUtil.setClientSecretExpiryTimeAndAlgorithm(input);
		generateClientId(input);
		OAuthClient oAuthClient = new OAuthClient(input,input.getCollectionId());
		// The secret is added to the entity after it is built and before save, so it is part of
		// what gets stored.
		OAuthKeyUtil.generateClientSecret(oAuthClient);
		try {
			oAuthClient = oAuthClientRepository.save(oAuthClient);
		} catch (RuntimeException e) {
			// Any runtime failure from save is logged with its cause and rethrown as a
			// ValidateException carrying the create-failure code.
			LOGGER.error("AuthResponseCodes.getMessage",e);
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_CREATE_FAILURE.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_CREATE_FAILURE));
		}
		// The response is built from the entity that save returns, not the instance passed in,
		// plus the jwksUri taken from the request.
		return new OAuthClientResponse(new OAuthClientVO(oAuthClient,input.getJwksUri()));
	}

	/**
	 * Generate client id.
	 *
	 * @param client the client
	 */
	private static void generateClientId(OAuthClientVO client) {
		// Builds the id from the first three characters of the raw name and the last twelve of a
		// random UUID string. For example, the name 'Shop App' with a UUID ending in
		// '426614174000' gives 'Sho426614174000', which is fifteen characters.
		String guid = UUID.randomUUID().toString();
		String clientId = client.getClientName().substring(0, CLIENT_ID_PREFIX_LENGTH) + guid.substring(guid.length() - CLIENT_GUID_LENGTH);
		client.setClientId(clientId);
	}

}
