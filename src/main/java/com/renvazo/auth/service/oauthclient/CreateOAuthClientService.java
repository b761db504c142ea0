/*
 * Binds EcommService to OAuthClientVO and OAuthClientResponse, marking the request type argument
 * with the Bean Validation @Valid annotation.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.core.EcommService;

import javax.validation.Valid;

public interface CreateOAuthClientService extends EcommService<@Valid OAuthClientVO, OAuthClientResponse> {

}
