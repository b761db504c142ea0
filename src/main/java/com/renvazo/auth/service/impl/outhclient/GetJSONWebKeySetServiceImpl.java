/*
 * Returns a client's public key set. It is served from the 'clientPublicKey' cache when present;
 * otherwise it is built from the stored client and cached for later calls. The lookup is by client
 * id alone, with no collection check.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.rest.entities.PublicKeys;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.GetJSONWebKeySetService;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class GetJSONWebKeySetServiceImpl.
 */
@Service
public class GetJSONWebKeySetServiceImpl implements GetJSONWebKeySetService {
    
    /** The oauth client repository. */
    @Autowired
    private OAuthClientRepository oAuthClientRepository;
    
    /** The auth common services. */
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
     * @param request the request
     * @return the public keys
     */
    @Transactional
    @Override
    public PublicKeys process(GetOAuthClientRequest request) {
	String clientId = request.getClientId();
	// Cache-aside read: a hit returns at once without touching the repository.
	PublicKeys publicKeys = this.cacheImpl.getValueFromCache("clientPublicKey", clientId, PublicKeys.class);
	if (publicKeys == null) {
	    // Only a cache miss reaches the database. An unknown client id throws not-exists, and
	    // nothing is cached for it.
	    OAuthClient client = this.oAuthClientRepository.findByClientId(clientId);
	    if (client == null) {
		throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS.getValue(),AuthResponseCodes.getMessage(this.authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS));
	    }
	    // The key set is derived from the client's stored secret and saved under the same client
	    // id key, so the next call for that id is a cache hit.
	    publicKeys = new PublicKeys(client.getSecret());
	    this.cacheImpl.saveDetailsToCache("clientPublicKey", clientId, publicKeys);
	}
	return publicKeys;
    }

}
