package com.renvazo.auth.util;

import java.nio.charset.StandardCharsets;

import org.springframework.security.crypto.keygen.BytesKeyGenerator;
import org.springframework.security.crypto.keygen.KeyGenerators;

public final class SecretUtil {

	private static final int SECURE_KEY_LENGTH = 5;

	private SecretUtil() {
		// SecretUtil
	}

	/**
	 * generates a crypto secure random string
	 * @return crypto secure random string
	 */
	public static String getRandomString() {

		// Five secure random bytes read as UTF-8, so the resulting string need not be five
		// characters long.
		BytesKeyGenerator secureRandom = KeyGenerators.secureRandom(SECURE_KEY_LENGTH);
		return new String(secureRandom.generateKey(), StandardCharsets.UTF_8);
	}

}
