package com.renvazo.auth.util;

import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.model.entities.UserSession;
import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.repository.UserSessionRepository;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.auth.model.UserRoleData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * Builds, refreshes and looks up user sessions and the role authority behind their tokens.
 */
public final class SessionUtil extends AuthGrandManipluationUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SessionUtil.class);

    private static final String USER_SESSION = "UserSession";

    protected SessionUtil() {
    }

    /**
     * gets AuthGrantAuthority from database
     * @param userId
     * @param collectionId
     * @param ssoRoles
     *            SSO roles added to the business level roles
     * @param authTokenHandler
     *            AuthTokenHandler
     * @param userRoleRepository
     *            UserRoleRepository
     * @return AuthGrantedAuthority
     */
    public static AuthGrantedAuthority getAuthorityFromDB(Long userId, Long collectionId, List<UserRoleData> ssoRoles,
            AuthTokenHandler authTokenHandler, UserRoleRepository userRoleRepository) {

        // Business roles from the database come first; SSO roles, when present, are appended after
        // them.
        List<UserRoleData> roles = getBusinessLevelRoles(userId, collectionId, userRoleRepository);
        if (ssoRoles != null && !ssoRoles.isEmpty()) {
            roles.addAll(ssoRoles);
        }
        return authTokenHandler.buildAuthGrantedAuthority(roles);
    }

    /**
     * checks if auth token request is valid
     * @param userid
     * @param collectionId
     * @param tokenData
     * @param authTokenHandler
     *            AuthTokenHandler
     * @return boolean
     */
    public static boolean isAuthTokenRequestValid(Long userid, Long collectionId, String[] tokenData,
            AuthTokenHandler authTokenHandler) {

        // A bearer token valid for this user is enough; otherwise the caller needs the
        // "auth/create/session" privilege in the collection.
        boolean isBearerTokenValid = AuthUtil.isBearerTokenValid(tokenData, userid);
        if (!isBearerTokenValid) {
            return authTokenHandler.hasPrivilegeForBusinessByCollectionId("auth/create/session", collectionId);
        }
        return isBearerTokenValid;
    }

    /**
     * get business level user roles and priviliges from database
     * @param userId
     * @param collectionId
     * @param userRoleRepository
     *            UserRoleRepository
     * @return List<UserRolePrivilegeProjection>
     */
    private static List<UserRoleRepository.UserRolePrivilegeProjection> getBusinessLevelUserRoles(Long userId,
            Long collectionId, UserRoleRepository userRoleRepository) {
        return userRoleRepository.findAllUserRolesAndPrivilegesByUserIdAndCollectionId(userId, collectionId);
    }

    /**
     * get business level roles and priviliges from database
     * @param userId
     * @param collectionId
     * @param userRoleRepository
     *            UserRoleRepository
     * @return List<UserRoleData>
     */
    private static List<UserRoleData> getBusinessLevelRoles(Long userId, Long collectionId,
            UserRoleRepository userRoleRepository) {
        List<UserRoleData> userRoles = getNewList();
        List<UserRoleRepository.UserRolePrivilegeProjection> userRoleProjection = getBusinessLevelUserRoles(userId,
                collectionId, userRoleRepository);
        for (UserRoleRepository.UserRolePrivilegeProjection userRole : userRoleProjection) {
            String type = userRole.getType();
            // Rows with no role type are treated as "STANDARD".
            if (type == null || type.isEmpty()) {
                type = "STANDARD";
            }
            userRoles.add(new UserRoleData(userRole.getEntity(), userRole.getPrivilegeService(), userRole.getAction(),
                    userRole.getBusinessId(), userRole.getServiceCollectionId(), userRole.getRoleService(), type,
                    userRole.getAttribute(), userRole.getRoleName(), userRole.getAccountId()));
        }
        return userRoles;
    }

    /**
     * generate Session Object with tokens and also store the session in database
     * @param userId
     * @param collectionId
     * @param authGrantedAuthority
     *            AuthGrantedAuthority
     * @param isGuest
     * @param tokenExpiryTime
     * @param authSessionHandler
     * @param userSessionRepository
     * @return SessionVO
     */
    public static SessionVO createSession(Long userId, Long collectionId, AuthGrantedAuthority authGrantedAuthority,
            boolean isGuest, long tokenExpiryTime, AuthSessionHandler authSessionHandler,
            UserSessionRepository userSessionRepository) {
        // 0 means no acting admin; it stays 0 when there is no current authentication.
        Long adminUserId = 0L;
        if (getAuthentication() != null) {
            adminUserId = authSessionHandler.getAuthTokenHandler().getUserId();
        }
        AuthenticationToken auth = getAuthenticationToken(userId, adminUserId, authGrantedAuthority);
        String refreshToken = createRefreshToken(userId, adminUserId, collectionId,
                authSessionHandler.getTextEncryptor());
        // A null session id marks a new session, whereas refreshSession passes the existing one.
        authSessionHandler.putToken(null, refreshToken, auth, authGrantedAuthority, isGuest, tokenExpiryTime);
        // The SessionVO is built after putToken, and the stored row takes its session id and auth
        // token from it.
        SessionVO session = new SessionVO(auth.getDetails());

        String sessionId = session.getSessionId();
        Long createdUser;
        // A null or 0 admin id means the user created their own session; otherwise the admin is
        // recorded as creator.
        if (adminUserId == null || adminUserId == 0) {
            createdUser = userId;
        } else {
            createdUser = adminUserId;
        }
        userSessionRepository
                .save(new UserSession(sessionId, userId, refreshToken, createdUser, 0L, session.getAuthToken()));

        return session;
    }

    /**
     * get RefreshToken String
     * @param userId
     * @param actingUserId
     * @param collectionId
     * @param textEncryptor
     * @return encrypted refresh token
     */
    public static String createRefreshToken(Long userId, Long actingUserId, Long collectionId,
            TextEncryptor textEncryptor) {
        // Plain form "refreshToken~userId~collectionId~millis~actingUserId", e.g.
        // "refreshToken~42~7~<millis>~0" for user 42 in collection 7 with no acting admin. Readers
        // must split on '~' in this order; a null id appears as "null". The time makes tokens for
        // the same ids differ over time.
        String bearerTokenData = ("refreshToken~" + userId + "~" + collectionId + "~" + getCurrentTimeInMillis() + "~"
                + actingUserId);
        return textEncryptor.encrypt(bearerTokenData);
    }

    /**
     * Refresh Session Object with new tokens
     * @param sessionId
     * @param userIds
     * @param collectionId
     * @param authGrantedAuthority
     *            AuthGrantedAuthority
     * @param isGuest
     * @param tokenExpiryTime
     * @param authSessionHandler
     * @return SessionVO
     */
    public static SessionVO refreshSession(String sessionId, Long[] userIds, Long collectionId,
            AuthGrantedAuthority authGrantedAuthority, boolean isGuest, long tokenExpiryTime,
            AuthSessionHandler authSessionHandler) {
        // userIds must hold at least two entries: the user first, then the acting user.
        Long userId = userIds[0];
        Long actingUserId = userIds[1];
        AuthenticationToken auth = getAuthenticationToken(userId, actingUserId, authGrantedAuthority);
        String refreshToken = createRefreshToken(userId, actingUserId, collectionId,
                authSessionHandler.getTextEncryptor());
        // Keeps the given session id and, unlike createSession, writes no row to the session
        // repository.
        authSessionHandler.putToken(sessionId, refreshToken, auth, authGrantedAuthority, isGuest, tokenExpiryTime);
        return new SessionVO(auth.getDetails());
    }

    /**
     * gets UserSession from database based on Id
     * @param sessionId
     * @param userSessionRepository
     *            UserSessionRepository
     * @return UserSession
     */
    public static UserSession getUserSession(String sessionId, UserSessionRepository userSessionRepository) {
        LOGGER.debug(
                "SessionUtil -> getUserSession -> : reading {} from Database start", USER_SESSION);
        // If several rows share the id only the top one is returned; no row raises the not-found
        // exception.
        UserSession session = userSessionRepository.findTopBySessionId(sessionId)
                .orElseThrow(() -> resourceNotFoundException(USER_SESSION, "id", sessionId));
        LOGGER.debug(
                "SessionUtil -> getUserSession -> : reading {} from Database end", USER_SESSION);
        return session;
    }

    /**
     * checks if given request is guest
     * @param authGrantedAuthority
     *            AuthGrantedAuthority
     * @param authSessionHandler
     * @return boolean
     */
    public static boolean isGuest(AuthGrantedAuthority authGrantedAuthority, AuthSessionHandler authSessionHandler) {
        String guestUserRoleName = authSessionHandler.getGuestUserRoleName();
        return hasSingleKey(authGrantedAuthority.getRoles(), guestUserRoleName);
    }
}
