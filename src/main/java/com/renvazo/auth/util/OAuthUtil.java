/*
 * Builds OpenID Connect ID tokens as JWTs with jjwt and reads a collection's issuer and token
 * lifetime from CollectionProperty rows, with defaults. createIdToken requires the openid scope
 * and adds name and email claims only when profile and email are requested. It also adds the
 * authorities as JSON, the nonce and the session id as subject, and takes the signing key and kid
 * from the client secret only when the client's algorithm is RS512. loadClientTokenExpireTime
 * returns milliseconds, which createIdToken adds to the current time for the expiry. The
 * secret-expiry helpers give a date three calendar years ahead.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.ClientSecret;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.rest.entities.AuthorizationRequestVO;
import com.renvazo.auth.model.rest.entities.ClientUserVO;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.repository.CollectionPropertyRepository;
import com.renvazo.core.util.CastUtil;
import com.renvazo.core.validation.ValidateException;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.security.core.Authentication;

public final class OAuthUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(OAuthUtil.class);

	private OAuthUtil() {}
	
	public static String createIdToken(String issuer, Authentication authentication,
			AuthorizationRequestVO authorizationRequest, OAuthClient oAuthClient, Long clientTokenExpireTime, MessageSource messageSource) {
		// Scopes are matched by substring after lowercasing in the root locale, so "OpenID"
		// matches "openid".
		String scope = authorizationRequest.getScope().toLowerCase(Locale.ROOT);
		if (!scope.contains("openid")) {
			LOGGER.error("invalid scope");
			AuthResponseCodes response = AuthResponseCodes.AUTH_REQUEST_INVALID;
			throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
		}
		// The user details are read only when profile or email is requested.
		ClientUserVO clientUserVO = authorizationRequest.getClientUserVO();
		Map<String, Object> claims = new HashMap<>();
		if (scope.contains("profile")) {
			claims.put("name", clientUserVO.getUserName());
		}
		if (scope.contains("email")) {
			String email = clientUserVO.getEmail();
			// The email is checked only when the email scope is present, and it is rejected when
			// null, empty or missing an "@".
			if (email == null || email.isEmpty() || !email.contains("@")) {
				LOGGER.error("invalid email id");
				AuthResponseCodes response = AuthResponseCodes.AUTH_REQUEST_INVALID;
				throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
			}
			claims.put("email", email);
		}
		claims.put("authorities", CastUtil.toJSON(authentication.getAuthorities()));
		// The subject claim is the request's session id, and the client id becomes the audience.
		String subject = authorizationRequest.getSessionId();
		long currentTime = System.currentTimeMillis();
		String clientId = authorizationRequest.getClientId();
		String nonce = authorizationRequest.getNonce();
		claims.put("nonce", nonce);
		claims.put("sub", subject);
		// The algorithm name stored on the client chooses the signature.
		SignatureAlgorithm algorithm = SignatureAlgorithm.forName(oAuthClient.getIdTokenSignedResponseAlg());
		Key key = null;
		String kid = null;
		// For any algorithm other than RS512, kid and key stay null and go to the builder that
		// way.
		if (algorithm == SignatureAlgorithm.RS512) {
			ClientSecret clientSecret = oAuthClient.getSecret();
			// The kid goes into the token header beside the key from the same ClientSecret, so
			// verifiers can match the key.
			kid = clientSecret.getKid();
			key = OAuthKeyUtil.getPrivateKey(clientSecret.getPrivateKey());
		}
		// The expiry is the issue time plus clientTokenExpireTime in milliseconds, so a 15-minute
		// lifetime passed as 900000 gives exp = iat + 15 min.
		return Jwts.builder().setClaims(claims).setHeaderParam("kid", kid).setAudience(clientId).setIssuer(issuer)
				.setIssuedAt(new Date(currentTime)).setExpiration(new Date(currentTime + clientTokenExpireTime))
				.signWith(algorithm, key).compact();
	}
	
	public static String loadIssuer(Long collectionId, String attributeName, String defaultIssuer, 
			CollectionPropertyRepository collectionPropertyRepository) {
		Optional<CollectionProperty> collectionProperty = loadCollectionProperty(collectionId, attributeName, collectionPropertyRepository);
		if(!collectionProperty.isPresent()) {
			// When the collection has no property under this name, the given default issuer is
			// returned unchanged.
			return defaultIssuer;	
		}
		return collectionProperty.get().getValue();
	}
	
	public static Long loadClientTokenExpireTime(Long collectionId, String attributeName, Long defaultExpireTime, 
			CollectionPropertyRepository collectionPropertyRepository) {
		Optional<CollectionProperty> collectionProperty = loadCollectionProperty(collectionId, attributeName, collectionPropertyRepository);
		if(!collectionProperty.isPresent()) {
			// Both branches treat the value as minutes and convert it to milliseconds: a default
			// of 30 gives 30 * 60 * 1000 = 1800000.
			return defaultExpireTime * 60 * 1000L;
		}
		// The stored value is parsed as a long, so a non-numeric property throws
		// NumberFormatException.
		return Long.parseLong(collectionProperty.get().getValue()) * 60 * 1000L;
	}

	public static Optional<CollectionProperty> loadCollectionProperty(Long collectionId, String attributeName, 
			CollectionPropertyRepository collectionPropertyRepository) {
		// The repository method takes the attribute name first, the reverse of this method's
		// parameter order.
		return collectionPropertyRepository.findByAttributeNameAndCollectionId(attributeName, collectionId);
	}
	
	public static void setClientSecretExpiryTimeAndAlgorithm(OAuthClientVO input) {
		// Only the expiry is set on the VO.
		Date expireTime = getNewSecretExpireTime();
		input.setClientSecretExpiresAt(expireTime);
	}

	public static Date getNewSecretExpireTime() {
		Calendar cal = Calendar.getInstance();
		// Three calendar years are added to now in the default time zone and locale.
		cal.add(Calendar.YEAR, 3);
		return cal.getTime();
	}
}
