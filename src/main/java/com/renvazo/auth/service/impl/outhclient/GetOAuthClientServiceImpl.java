/*
 * Looks up one OAuth client in a collection, preferring the 'oAuthClient' cache and falling back
 * to the repository. The collection must exist first. A cached entry is used only when its
 * collection matches the request, and the resulting VO is written back to the cache on every
 * successful call.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.GetOAuthClientService;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class GetOAuthClientServiceImpl.
 */
@Service
public class GetOAuthClientServiceImpl implements GetOAuthClientService {
	
	/** The collection repository. */
	@Autowired
	private CollectionRepository collectionRepository;
	
	/** The oauth client repository. */
	@Autowired
	private OAuthClientRepository oAuthClientRepository;
	
	/** The auth common service. */
	@Autowired
	private AuthCommonServices authCommonServices;
	
	/** The cache impl. */
	@Autowired
	private CacheImpl cacheImpl;
	
	
	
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
	public OAuthClientResponse process(GetOAuthClientRequest input) {
		if(!collectionRepository.existsById(input.getCollectionId())) {
			throw new ValidateException(AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST));
		}
		OAuthClientVO oAuthClientVO = this.cacheImpl.getValueFromCache("oAuthClient", input.getClientId(), OAuthClientVO.class);
		// A cached VO from a different collection is not used. For example, an entry cached for
		// collection 7 but requested with collection 9 forces a repository lookup for that pair.
		// If the client lives only in collection 7, the lookup returns null and the call throws
		// not-exists.
		if(oAuthClientVO == null || !input.getCollectionId().equals(oAuthClientVO.getCollectionId())) {
			OAuthClient oAuthClient = oAuthClientRepository.findByClientIdAndCollectionId(input.getClientId(),input.getCollectionId());
			if(oAuthClient == null) {
				throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS));
			}
			// A freshly loaded client is converted using the request's domain prefix.
			oAuthClientVO = new OAuthClientVO(oAuthClient, input.getDomainPrefix());
		}
		// This also runs on cache hits, so a hit rewrites the same entry; the key is taken from
		// the VO, not the request.
		this.cacheImpl.saveDetailsToCache("oAuthClient", oAuthClientVO.getClientId(), oAuthClientVO);
		return new OAuthClientResponse(oAuthClientVO);
	}

}
