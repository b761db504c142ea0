/*
 * Resolves a session id into a Spring Security Authentication and stores new sessions in Redis
 * with an expiry. Lookups try the guest-session cache, then the regular session cache, then the
 * most recent database row for that id. The stored or found JWT is verified against the configured
 * authorization type. The handler also registers the configured super-admin role name with
 * AccessControlHelper at startup. It exposes its collaborators through getters.
 */
package com.renvazo.auth.helper;

import com.renvazo.auth.model.entities.UserSession;
import com.renvazo.auth.repository.UserSessionRepository;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.model.SessionUser;
import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.secrete.SecretsManagerComponent;
import com.renvazo.core.util.AuthTokenHelper;
import com.renvazo.core.util.AuthTokenUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.SigningKeyResolver;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.stereotype.Component;

@Component
public class AuthSessionHandler {

    private static final Logger log = LoggerFactory.getLogger(AuthSessionHandler.class);

    @Autowired
    private AuthTokenHandler authTokenHandler;

    /**
     * Optional bean; when absent the field and getTextEncryptor stay null.
     */
    @Autowired(required = false)
    private TextEncryptor textEncryptor;

    @Value(value = "${renvazo.authorization.guestUserRoleName}")
    private String guestUserRoleName;

    @Value(value = "${renvazo.authorization.superAdminRoleName}")
    private String superAdminRoleName;

    @Autowired
    private CacheImpl cacheImpl;

    @Autowired
    private AuthorizationProperties authorizationProperties;

    /**
     * Optional bean; may be null when passed on to buildJwtForAuthToken in putToken.
     */
    @Autowired(required = false)
    private SecretsManagerComponent secretsComponent;

    @Value(value = "${spring.application.name}")
    private String applicationName;

    @Autowired
    private UserSessionRepository userSessionRepository;

    @Autowired
    private SigningKeyResolver signingKeyResolver;

    /**
     * Runs once after injection, so AccessControlHelper.isInstanceRole recognises the super-admin
     * role only after this bean is created.
     */
    @PostConstruct
    void init() {
        AccessControlHelper.setInstanceRoles(superAdminRoleName);
    }

    /**
     * Returns null when the id is empty, no cache or database entry exists, or the token fails
     * verification. sessionid must be non-null.
     */
    public Authentication getAuthentication(String sessionid) {

        AuthenticationToken authentication = null;
        if (!sessionid.isEmpty()) {
            // getValue builds the same environment_application_cacheName:: key prefix that
            // putToken writes with, so sessions stored there are found here.
            SessionUser userSession = (SessionUser) cacheImpl.getValue(CacheImpl.GUEST_SESSION_CACHE_NAME, sessionid);
            if (userSession == null) {
                userSession = (SessionUser) cacheImpl.getValue(CacheImpl.SESSION_CACHE_NAME, sessionid);
            }
            if (userSession != null) {
                authentication = authenticateJWTToken(userSession.getJwt());
                setDetails(authentication, userSession);
            } else {
                // Database fallback; the rebuilt SessionUser is attached to the token but not
                // written back to the cache, so each such request reaches the repository again.
                Optional<UserSession> sessionResult = userSessionRepository.findTopBySessionId(sessionid);
                if (sessionResult.isPresent()) {
                    // Only rows with status 1 are used; any other status leaves the result null.
                    if (sessionResult.get().getStatus() == 1) {
                        UserSession session = sessionResult.get();
                        String token = session.getToken();
                        authentication = authenticateJWTToken(token);
                        userSession = new SessionUser();
                        // String concatenation turns a null user id into the text null rather than
                        // failing.
                        userSession.setUserid("" + session.getUserId());
                        userSession.setRefreshToken(session.getRefreshToken());
                        userSession.setSessionId(sessionid);
                        userSession.setJwt(token);
                        setDetails(authentication, userSession);
                    }
                }

            }
        }
        return authentication;
    }

    /**
     * Guards the null that authenticateJWTToken returns on rejection, so the caller can return
     * null without a separate check.
     */
    private static void setDetails(AuthenticationToken authentication, SessionUser userSession) {
        if (authentication != null) {
            authentication.setDetails(userSession);
        }
    }

    /**
     * Returns null when the token's issuer or audience does not match, or when the configured type
     * is neither OPEN_ID nor RENVAZO.
     */
    private AuthenticationToken authenticateJWTToken(String token) {
        try {
            // Only SignatureException is caught below; other parsing failures from the claims call
            // propagate to the caller.
            Claims claims = AuthTokenUtil.getClaimsFromToken(token, signingKeyResolver);
            if (authorizationProperties.getType() == AuthorizationProperties.AuthorizationType.OPEN_ID) {
                String iss = authorizationProperties.getOpenidTokenValidator().getIss();
                String aud = authorizationProperties.getOpenidTokenValidator().getAud();
                // Issuer and audience are compared ignoring case; the configured iss and aud must
                // be non-null, since they are the receivers.
                if (iss.equalsIgnoreCase(claims.getIssuer()) && aud.equalsIgnoreCase(claims.getAudience())) {
                    return AuthTokenUtil.getAuthenticationTokenForClaims(token, claims, authorizationProperties);
                }
            } else if (authorizationProperties.getType() == AuthorizationProperties.AuthorizationType.RENVAZO) {
                return AuthTokenUtil.getAuthenticationTokenForClaims(token, claims, authorizationProperties);
            }
            // Reached for an unrecognised type and also for an OPEN_ID token whose issuer or
            // audience does not match, both ending in null.
            log.error("AuthTokenHandler->authenticateJWTToken: invalid authorization type");
        } catch (SignatureException signatureException) {
            log.error("AuthTokenHandler->authenticateJWTToken: token parsing failed invalid signature",
                    signatureException);
        }
        return null;
    }

    public Long getLoggedInUserId() {
        // Reads the id from the AuthTokenHandler's current token, not from any session looked up
        // here.
        return authTokenHandler.getUserId();
    }

    /**
     * The entry expires after authExpiryTime milliseconds, which must be non-null for the unboxing
     * into the long timeout. For example, a guest with 3600000 is stored under the guestSession
     * name for one hour.
     */
    public void putToken(String sessionId, String refreshToken, AuthenticationToken authToken,
            AuthGrantedAuthority authGrantedAuthority, boolean isGuest, Long authExpiryTime) {
        // The built token's details must be a SessionUser, or the cast below throws
        // ClassCastException; its session id becomes the cache key.
        authToken = AuthTokenHelper.buildJwtForAuthToken(sessionId, authToken, authGrantedAuthority, authExpiryTime,
                secretsComponent, cacheImpl.getCacheManager(), authorizationProperties);
        SessionUser sessionUser = (SessionUser) authToken.getDetails();
        sessionUser.setRefreshToken(refreshToken);
        String sessionCacheName = getSessionCacheName(isGuest);
        cacheImpl.putValueWithExpireTime(sessionCacheName, sessionUser.getSessionId(), sessionUser, authExpiryTime,
                TimeUnit.MILLISECONDS);
    }

    /**
     * isGuest true selects guestSession, false selects session, matching the two caches
     * getAuthentication reads.
     */
    private static String getSessionCacheName(boolean isGuest) {
        String sessionCacheName = CacheImpl.SESSION_CACHE_NAME;
        if (isGuest) {
            sessionCacheName = CacheImpl.GUEST_SESSION_CACHE_NAME;
        }
        return sessionCacheName;
    }

    /**
     * Evicts the id through the Spring caches for both names, so callers need not know whether the
     * session was a guest one.
     */
    public void removeSession(String sessionId) {
        cacheImpl.deleteCacheWithKey(CacheImpl.SESSION_CACHE_NAME, sessionId);
        cacheImpl.deleteCacheWithKey(CacheImpl.GUEST_SESSION_CACHE_NAME, sessionId);
    }

    /**
     * @return the authTokenHandler
     */
    public AuthTokenHandler getAuthTokenHandler() {
        return authTokenHandler;
    }

    /**
     * @return the textEncryptor
     */
    public TextEncryptor getTextEncryptor() {
        return textEncryptor;
    }

    /**
     * @return the guestUserRoleName
     */
    public String getGuestUserRoleName() {
        return guestUserRoleName;
    }

    /**
     * @return the superAdminRoleName
     */
    public String getSuperAdminRoleName() {
        return superAdminRoleName;
    }

    /**
     * @return the cacheImpl
     */
    public CacheImpl getCacheImpl() {
        return cacheImpl;
    }
}
