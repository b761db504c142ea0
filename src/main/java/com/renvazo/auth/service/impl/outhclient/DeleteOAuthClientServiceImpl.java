/*
 * Deletes an OAuth client within a collection, evicts its cached copy and returns the success code
 * name. The class-level transaction joins any existing one. It is declared with noRollbackFor
 * Exception, so an exception thrown inside it does not by itself roll back work already done.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.DeleteOAuthClientService;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class DeleteOAuthClientServiceImpl.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class DeleteOAuthClientServiceImpl implements DeleteOAuthClientService {
	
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
		// The existence check uses both the client id and the collection id. A client id that
		// belongs only to another collection is reported as not existing rather than being
		// deleted.
		if(!oAuthClientRepository.existsByClientIdAndCollectionId(input.getClientId(),input.getCollectionId())) {
			throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS));
		}
		oAuthClientRepository.deleteByClientIdAndCollectionId(input.getClientId(),input.getCollectionId());
		// Evicts the 'oAuthClient' entry keyed by client id, which is the same region and key that
		// GetOAuthClientServiceImpl reads and writes.
		cacheImpl.deleteCacheWithKey("oAuthClient", input.getClientId());
		// The response carries the enum constant's name, not its getValue() code.
		return new OAuthClientResponse(AuthResponseCodes.AUTH_SUCCESS.name());
	}

}
