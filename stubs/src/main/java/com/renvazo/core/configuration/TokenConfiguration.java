/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.configuration;

import com.renvazo.core.auth.HmacSigningKeyResolver;
import com.renvazo.core.properties.AuthorizationProperties;

import io.jsonwebtoken.SigningKeyResolver;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * The keys of the tokens: the resolver that verifies the session JWTs (HS512,
 * renvazo.authorization.jwtSecret) and the TextEncryptor of bearer and refresh tokens
 * (renvazo.authorization.encryptorPassword and the hex salt renvazo.authorization.encryptorSalt).
 */
@Configuration
public class TokenConfiguration {

	@Bean
	public SigningKeyResolver signingKeyResolver(AuthorizationProperties authorizationProperties) {
		return new HmacSigningKeyResolver(authorizationProperties.getJwtSecret());
	}

	@Bean
	public TextEncryptor textEncryptor(AuthorizationProperties authorizationProperties) {
		return Encryptors.text(authorizationProperties.getEncryptorPassword(), authorizationProperties.getEncryptorSalt());
	}
}
