/*
 * Applies a partial update to a stored OAuth client and can rotate its secret. process first
 * checks that the collection exists and that any given application type is one of the defaults.
 * update then loads the client by client id and collection id, copies over only the non-null
 * fields and saves it. Back in process, the saved entity is wrapped in a view object with the
 * request's domain prefix, and the cache entries for that client id are evicted before the
 * response is built. Each failure surfaces as a ValidateException carrying an AuthResponseCodes
 * value and its localized message.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthConstants;
import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.request.oauthclient.UpdateOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.UpdateOAuthClientService;
import com.renvazo.auth.util.OAuthKeyUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UpdateOAuthClientServiceImpl implements UpdateOAuthClientService {
	
	private static final Logger			LOGGER	= LoggerFactory.getLogger(UpdateOAuthClientServiceImpl.class);
	@Autowired
	private CollectionRepository		collectionRepository;
	@Autowired
	private AuthCommonServices			authCommonServices;
	@Autowired
	private OAuthClientRepository oAuthClientRepository;
	@Autowired
	private CacheImpl					cacheImpl;
	
	/**
	 * Supplies no validator components; a new empty list is built on each call.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}
	
	@Override
	public OAuthClientResponse process(UpdateOAuthClientRequest request) {
		OAuthClientVO clientDetails = request.getClient();
		// The collection check comes first, so an unknown collection id fails before the client
		// lookup or any write.
		if (!collectionRepository.existsById(clientDetails.getCollectionId())) {
			throw new ValidateException(AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST));
		}
		// oauthClient Application type validator
		if (clientDetails.getApplicationType() != null && !AuthConstants.getDefaultApplicationTypes().contains(clientDetails.getApplicationType().toLowerCase(Locale.ROOT))) {
			// A null application type skips this check and keeps the stored type. Otherwise the
			// type is lower-cased in the root locale before the lookup.
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_APPLICATIONTYPE_INVALID.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_APPLICATIONTYPE_INVALID));
		}
		// update throws if no client matches both the client id and the collection id, so a client
		// id that belongs to another collection is reported as not existing.
		OAuthClient oAuthClient = update(clientDetails, request.isRefresh());
		OAuthClientVO oAuthClientVO = new OAuthClientVO(oAuthClient, request.getDomainPrefix());
		// The eviction is keyed by client id under "oAuthClient", so the next read reloads the
		// saved row. A refreshed secret's public key is dropped only now, after the save, so a
		// key set read meanwhile cannot cache the old key again.
		cacheImpl.deleteCacheWithKey("oAuthClient", oAuthClientVO.getClientId());
		if (request.isRefresh()) {
			cacheImpl.deleteCacheWithKey("clientPublicKey", oAuthClientVO.getClientId());
		}
		return new OAuthClientResponse(oAuthClientVO);
	}
	
	@Transactional
	public OAuthClient update(OAuthClientVO input, Boolean isRefresh) {
		// The lookup needs both ids to match, and a null result is turned into the not-exists
		// error instead of being returned.
		OAuthClient oAuthClient = oAuthClientRepository.findByClientIdAndCollectionId(input.getClientId(), input.getCollectionId());
		if (oAuthClient == null) {
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS));
		}
		// The secret is generated on the loaded entity and its result is not used, so the entity
		// is saved below together with the field changes.
		if (isRefresh) {
			OAuthKeyUtil.generateClientSecret(oAuthClient);
		}
		
		// Each field is copied only when it is non-null, so an omitted field keeps its stored
		// value and no field can be cleared to null here. For example, a request holding only a
		// logo URI changes only logoUri, plus the secret when refreshing.
		if (input.getApplicationType() != null) {
			oAuthClient.setApplicationType(input.getApplicationType());
		}
		if (input.getContactEmail() != null) {
			oAuthClient.setContactEmail(input.getContactEmail());
		}
		if (input.getLogoUri() != null) {
			oAuthClient.setLogoUri(input.getLogoUri());
		}
		if (input.getRedirectUris() != null) {
			oAuthClient.setRedirectUris(input.getRedirectUris());
		}
		
		// Any runtime failure from save is logged with its stack trace and rethrown as the
		// update-failure code, so callers see one code for every persistence problem.
		try {
			oAuthClient = oAuthClientRepository.save(oAuthClient);
			return oAuthClient;
		} catch (RuntimeException e) {
			LOGGER.error("AuthResponseCodes.getMessage", e);
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_UPDATE_FAILURE.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_UPDATE_FAILURE));
		}
	}
	
}
