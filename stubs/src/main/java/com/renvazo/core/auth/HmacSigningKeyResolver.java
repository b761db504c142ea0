/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.SigningKeyResolverAdapter;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import org.springframework.util.Assert;

/**
 * Resolves the key of the session JWTs: HS512 with the secret renvazo.authorization.jwtSecret.
 * AuthTokenHelper signs with the same key (signingKey). A token signed with another algorithm is
 * refused.
 */
@SuppressWarnings("rawtypes")
public class HmacSigningKeyResolver extends SigningKeyResolverAdapter {

	private final Key key;

	public HmacSigningKeyResolver(String secret) {
		this.key = signingKey(secret);
	}

	/**
	 * @return the HS512 key of the secret (its UTF-8 bytes)
	 */
	public static Key signingKey(String secret) {
		Assert.hasText(secret, "renvazo.authorization.jwtSecret must be set");
		return new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), SignatureAlgorithm.HS512.getJcaName());
	}

	@Override
	public Key resolveSigningKey(JwsHeader header, Claims claims) {
		return resolve(header);
	}

	@Override
	public Key resolveSigningKey(JwsHeader header, String plaintext) {
		return resolve(header);
	}

	private Key resolve(JwsHeader header) {
		if (!SignatureAlgorithm.HS512.getValue().equals(header.getAlgorithm())) {
			throw new SignatureException("Unexpected JWT signature algorithm " + header.getAlgorithm());
		}
		return key;
	}
}
