/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.auth.model.RoleGrant;
import com.renvazo.core.properties.AuthorizationProperties;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.SigningKeyResolver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Session tokens: verifying a JWT, rebuilding its AuthenticationToken, the current authentication.
 */
public final class AuthTokenUtil {

	/** Claim of the acting user id (0 = none). */
	static final String ACTING_USER_ID_CLAIM = "actingUserId";

	/** Claim of the roles: the JSON form of AuthGrantedAuthority.getRoles(). */
	static final String ROLES_CLAIM = "roles";

	static final ObjectMapper MAPPER = new ObjectMapper();

	private AuthTokenUtil() {
	}

	/**
	 * Verifies the signed token with the resolver's key and returns its claims.
	 *
	 * @throws SignatureException when the token cannot be trusted for any reason: a bad signature,
	 *         but also an expired, malformed, unsigned, null or empty token (the cause tells which)
	 */
	public static Claims getClaimsFromToken(String token, SigningKeyResolver signingKeyResolver) {
		try {
			return Jwts.parser().setSigningKeyResolver(signingKeyResolver).parseClaimsJws(token).getBody();
		} catch (SignatureException signatureException) {
			throw signatureException;
		} catch (JwtException | IllegalArgumentException invalidToken) {
			throw new SignatureException("JWT not accepted: " + invalidToken.getMessage(), invalidToken);
		}
	}

	/**
	 * Rebuilds the authentication from the claims that AuthTokenHelper.buildJwtForAuthToken wrote:
	 * the user id (subject), the acting user id and the roles. Its details are left null.
	 */
	public static AuthenticationToken getAuthenticationTokenForClaims(String token, Claims claims,
			AuthorizationProperties authorizationProperties) {
		Object actingUserId = claims.get(ACTING_USER_ID_CLAIM);
		Object roles = claims.get(ROLES_CLAIM);
		AuthGrantedAuthority authority = new AuthGrantedAuthority(roles == null ? null
				: MAPPER.convertValue(roles, new TypeReference<LinkedHashMap<String, List<RoleGrant>>>() {
				}));
		return new AuthenticationToken(claims.getSubject(),
				actingUserId instanceof Number ? Long.valueOf(((Number) actingUserId).longValue()) : null,
				Collections.singletonList(authority), token);
	}

	/**
	 * @return the current authentication when it is an AuthenticationToken, else null (also for an
	 *         anonymous request)
	 */
	public static AuthenticationToken getAuthentication() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		return authentication instanceof AuthenticationToken ? (AuthenticationToken) authentication : null;
	}

	/**
	 * @return a new authentication of the user with the authority, acting user id (0 = none) and no
	 *         details
	 */
	public static AuthenticationToken getAuthenticationToken(Long userId, Long actingUserId,
			AuthGrantedAuthority authGrantedAuthority) {
		return new AuthenticationToken(String.valueOf(userId), actingUserId,
				Collections.singletonList(authGrantedAuthority), null);
	}

	/**
	 * @return the SHA-256 digest of the secret, hex-encoded (64 characters)
	 */
	public static String getDigestedSecret(String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return HexFormat.of().formatHex(digest.digest(secret.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException noSha256) {
			throw new IllegalStateException("SHA-256 is not available", noSha256);
		}
	}
}
