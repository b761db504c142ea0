/*
 * Binds EcommService to an UpdateOAuthClientRequest input and an OAuthClientResponse result, the
 * result type GetOAuthClientService also yields.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.request.oauthclient.UpdateOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.core.EcommService;

public interface UpdateOAuthClientService extends EcommService<UpdateOAuthClientRequest, OAuthClientResponse> {

}
