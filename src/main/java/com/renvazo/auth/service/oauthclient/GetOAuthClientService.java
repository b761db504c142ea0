/*
 * Binds EcommService to a GetOAuthClientRequest input and an OAuthClientResponse result, declaring
 * no methods of its own.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.core.EcommService;

public interface GetOAuthClientService extends EcommService<GetOAuthClientRequest, OAuthClientResponse> {

}
