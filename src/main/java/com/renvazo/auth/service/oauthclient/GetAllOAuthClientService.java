/*
 * Binds EcommService to a GetAllOAuthClientRequest and the plural OAuthClientsResponse, with no
 * members of its own.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.request.oauthclient.GetAllOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientsResponse;
import com.renvazo.core.EcommService;

public interface GetAllOAuthClientService extends EcommService<GetAllOAuthClientRequest, OAuthClientsResponse> {

}
