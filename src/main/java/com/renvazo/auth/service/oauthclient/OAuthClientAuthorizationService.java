/*
 * Binds EcommService to an AuthorizationRequestVO input and an AuthorizationResponseVO result,
 * adding no methods of its own.
 */
package com.renvazo.auth.service.oauthclient;

import com.renvazo.auth.model.rest.entities.AuthorizationRequestVO;
import com.renvazo.auth.model.rest.entities.AuthorizationResponseVO;
import com.renvazo.core.EcommService;

public interface OAuthClientAuthorizationService extends EcommService<AuthorizationRequestVO, AuthorizationResponseVO> {

}
