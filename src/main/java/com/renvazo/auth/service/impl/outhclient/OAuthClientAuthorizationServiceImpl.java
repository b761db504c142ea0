/*
 * Authorizes an OAuth client on behalf of the user bound to a session and issues an id token.
 * process checks, in order, that the collection exists and that the session has an authentication.
 * It then checks that the client exists in that collection, that its secret has not expired, that
 * the redirect URI is registered and that the response type is id_token. Each failed check throws
 * a ValidateException with its own response code. Only after all checks pass does it load the
 * issuer and create the token; the state and redirect URI are echoed back.
 */
package com.renvazo.auth.service.impl.outhclient;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.rest.entities.AuthorizationRequestVO;
import com.renvazo.auth.model.rest.entities.AuthorizationResponseVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.OAuthClientAuthorizationService;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.OAuthUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class OAuthClientAuthorizationServiceImpl.
 */
@Service
@Transactional
public class OAuthClientAuthorizationServiceImpl implements OAuthClientAuthorizationService {
  
  /** The Constant DEFAULT_CLIENT_TOKEN_EXPIRE_TIME_MINS. */
  private static final long DEFAULT_CLIENT_TOKEN_EXPIRE_TIME_MINS = 60L;
  
  /** The Constant RESPONSE_TYPE_ID_TOKEN. */
  private static final String RESPONSE_TYPE_ID_TOKEN = "id_token";
  
  /** The Constant LOGGER. */
  private static final Logger LOGGER = LoggerFactory.getLogger(OAuthClientAuthorizationServiceImpl.class);

  /** The collection repository. */
  @Autowired
  private CollectionRepository collectionRepository;

  /** The auth common services. */
  @Autowired
  private AuthCommonServices authCommonServices;

  /** The oauth client repository. */
  @Autowired
  private OAuthClientRepository oAuthClientRepository;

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
   * Authorizes the client for the session's user and issues an id token.
   *
   * @param input the input
   * @return the authorization response
   */
  @Override
  public AuthorizationResponseVO process(AuthorizationRequestVO input) {
    Long collectionId = input.getCollectionId();
    if(!collectionRepository.existsById(collectionId)) {
      AuthResponseCodes response = AuthResponseCodes.AUTH_COLLECTION_DOES_NOT_EXIST;
      throw new ValidateException(response.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
    }
    String sessionId = input.getSessionId();
    // The user identity comes from the session handler, not the request, and a session with no
    // authentication fails before the client is looked up.
    Authentication authentication = authCommonServices.getAuthSessionHandler().getAuthentication(sessionId);
    if(authentication == null) {
      AuthResponseCodes response = AuthResponseCodes.AUTH_CLIENT_AUTHORIZATION_FAILED;
      throw new ValidateException(response.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
    }
    String clientId = input.getClientId();

    // The lookup is scoped to the collection, so a client id registered only in another collection
    // yields null and takes the not-exists branch.
    OAuthClient oAuthClient = oAuthClientRepository.findByClientIdAndCollectionId(clientId,collectionId);
    String idToken = null;
    /**Token type is always Bearer*/
    String tokenType = "Bearer";
    Long expiresIn = null;
    // Every path that reaches the return goes through the valid-client branch, because the else
    // branch always throws.
    boolean isValidClient = (oAuthClient != null);
    if(isValidClient) {
      // Token lifetime comes from the collection property clientTokenExpireTimeMins, with 60
      // passed in as the fallback. It is loaded before the expiry and redirect checks and is used
      // only for token creation.
      expiresIn = OAuthUtil.loadClientTokenExpireTime(collectionId, "clientTokenExpireTimeMins", DEFAULT_CLIENT_TOKEN_EXPIRE_TIME_MINS, authCommonServices.getCollectionPropertyRepository());  

      Date expireTime = oAuthClient.getClientSecretExpiresAt();
      validateSecretExpireTime(expireTime);

      String redirectUri = input.getRedirectUri();
      // The requested redirect URI must be contained in the client's stored redirect URIs;
      // otherwise the call fails with the redirect-invalid code.
      if(!oAuthClient.getRedirectUris().contains(redirectUri)) {
        LOGGER.error("redirect URI invalid");
        AuthResponseCodes response = AuthResponseCodes.AUTH_CLIENT_REDIRECT_URI_INVALID;
        throw new ValidateException(response.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
      }
      String responseType = input.getResponseType();
      // The response type is compared ignoring case, so 'ID_TOKEN' is accepted; any other value
      // throws invalid-response-type.
      if(responseType.equalsIgnoreCase(RESPONSE_TYPE_ID_TOKEN)) {
        // The issuer is read from the collection property tokenIssuer, with the given URL passed
        // in as the fallback.
        String issuer = OAuthUtil.loadIssuer(collectionId, "tokenIssuer", "https://www.token-issuer.example", authCommonServices.getCollectionPropertyRepository());
        idToken = OAuthUtil.createIdToken(issuer, authentication, input, oAuthClient,expiresIn,authCommonServices.getMessageSource());
      } else {
        LOGGER.error("invalid response type");
        AuthResponseCodes response = AuthResponseCodes.AUTH_CLIENT_INVALID_RESPONSE_TYPE;
        throw new ValidateException(response.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
      }
    } else {
      LOGGER.error("client not exist");
      AuthResponseCodes response = AuthResponseCodes.AUTH_OAUTHCLIENT_NOTEXISTS;
      throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
    }   

    // State and redirect URI are returned exactly as received in the request.
    return new AuthorizationResponseVO(tokenType,idToken, input.getState(),input.getRedirectUri());
  }

  /**
   * Validate secret expire time.
   *
   * @param expireTime the expire time
   */
  private void validateSecretExpireTime(Date expireTime) {
    // A secret expiring at 1000 ms is accepted when now is 1000 and rejected at 1001, because only
    // a time strictly before now counts as expired.
    long currentTime =  AuthUtil.getCurrentMilliseconds();
    if(expireTime.getTime()<currentTime) {
      LOGGER.error("client secret expired");
      AuthResponseCodes response = AuthResponseCodes.AUTH_CLIENT_SECRET_EXPIRED;
      throw new ValidateException(response.getValue(),AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), response));
    }
  }

}
