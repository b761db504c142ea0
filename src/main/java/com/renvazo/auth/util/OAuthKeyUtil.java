/*
 * Turns a Base64 PKCS#8 string into an RSA private key, and gives an OAuth client a new secret
 * along with the RS512 ID-token algorithm and a fresh expiry.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.model.entities.ClientSecret;
import com.renvazo.auth.model.entities.OAuthClient;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OAuthKeyUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(OAuthKeyUtil.class);
	private static final String CLIENT_ID_TOKEN_ALGORITHM_RS512 = "RS512";
	
	private OAuthKeyUtil() {}
	
	public static Key getPrivateKey(String clientSecret) {
		// Decoding runs outside the try block, so invalid Base64 raises IllegalArgumentException
		// to the caller instead of returning null.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(clientSecret));
		try { 
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			if (keyFactory == null) {
				return null;
			}
			// Both caught failures are logged and return null, so callers receive a null key
			// instead of an exception.
			return keyFactory.generatePrivate(keySpec);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			LOGGER.error("RSA Algorithm Not supported", e);
			LOGGER.error("Invalid Key for token signature");
			return null;
		}
	}

	public static void generateClientSecret(OAuthClient oAuthClient) {
		ClientSecret existingSecret = oAuthClient.getSecret();
		if (existingSecret != null) {
			// A replaced secret keeps the existing secret's id, and only a client without a secret
			// gets one built without an id.
			oAuthClient.setSecret(new ClientSecret(existingSecret.getId(), oAuthClient));
		} else {
			oAuthClient.setSecret(new ClientSecret(oAuthClient));
		}
		oAuthClient.setIdTokenSignedResponseAlg(CLIENT_ID_TOKEN_ALGORITHM_RS512);
		// The expiry is three years from now, taken from OAuthUtil.
		oAuthClient.setClientSecretExpiresAt(OAuthUtil.getNewSecretExpireTime());
	}
}
