/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.util;

import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.auth.HmacSigningKeyResolver;
import com.renvazo.core.model.SessionUser;
import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.secrete.SecretsManagerComponent;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.springframework.cache.CacheManager;
import org.springframework.security.core.GrantedAuthority;

/**
 * Signs the JWT of a session.
 */
public final class AuthTokenHelper {

	private AuthTokenHelper() {
	}

	/**
	 * Gives the token its session: its details become a SessionUser with the user id, the session
	 * id (a new random one when sessionId is null, else the given one) and a JWT signed with HS512
	 * and renvazo.authorization.jwtSecret, expiring authExpiryTime milliseconds from now. The JWT
	 * carries the user id (subject), the acting user id and the roles, all that
	 * AuthTokenUtil.getAuthenticationTokenForClaims needs. Its issuer and audience are those of
	 * openidTokenValidator when the type is OPEN_ID, else the issuer is jwtIssuer.
	 *
	 * @param secretsComponent not used: the secret comes from the settings
	 * @param cacheManager not used
	 * @return the given token, changed
	 */
	public static AuthenticationToken buildJwtForAuthToken(String sessionId, AuthenticationToken authToken,
			AuthGrantedAuthority authGrantedAuthority, Long authExpiryTime, SecretsManagerComponent secretsComponent,
			CacheManager cacheManager, AuthorizationProperties authorizationProperties) {
		String newSessionId = sessionId != null ? sessionId : UUID.randomUUID().toString();
		AuthGrantedAuthority authority = authGrantedAuthority != null ? authGrantedAuthority : authorityOf(authToken);
		long now = System.currentTimeMillis();
		JwtBuilder jwt = Jwts.builder().setSubject(authToken.getName()).setId(newSessionId)
				.claim(AuthTokenUtil.ACTING_USER_ID_CLAIM, authToken.getActingUserId())
				.claim(AuthTokenUtil.ROLES_CLAIM, authority == null ? null
						: AuthTokenUtil.MAPPER.convertValue(authority.getRoles(), Map.class))
				.setIssuedAt(new Date(now)).setExpiration(new Date(now + authExpiryTime));
		if (authorizationProperties.getType() == AuthorizationProperties.AuthorizationType.OPEN_ID) {
			jwt.setIssuer(authorizationProperties.getOpenidTokenValidator().getIss())
					.setAudience(authorizationProperties.getOpenidTokenValidator().getAud());
		} else {
			jwt.setIssuer(authorizationProperties.getJwtIssuer());
		}
		jwt.signWith(SignatureAlgorithm.HS512, HmacSigningKeyResolver.signingKey(authorizationProperties.getJwtSecret()));

		SessionUser sessionUser = new SessionUser();
		sessionUser.setUserid(authToken.getName());
		sessionUser.setSessionId(newSessionId);
		sessionUser.setJwt(jwt.compact());
		authToken.setDetails(sessionUser);
		return authToken;
	}

	private static AuthGrantedAuthority authorityOf(AuthenticationToken authToken) {
		for (GrantedAuthority authority : authToken.getAuthorities()) {
			if (authority instanceof AuthGrantedAuthority) {
				return (AuthGrantedAuthority) authority;
			}
		}
		return null;
	}
}
