/*
 * Binds EcommService to a GetOAuthClientRequest input and a PublicKeys result, the request type
 * GetOAuthClientService also takes.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.rest.entities.PublicKeys;
import com.renvazo.core.EcommService;

public interface GetJSONWebKeySetService extends EcommService<GetOAuthClientRequest, PublicKeys> {

}
