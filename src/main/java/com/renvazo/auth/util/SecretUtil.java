package com.renvazo.auth.util;

import java.util.HexFormat;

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

		// Five secure random bytes as ten lower-case hex digits, so no random bit is lost.
		BytesKeyGenerator secureRandom = KeyGenerators.secureRandom(SECURE_KEY_LENGTH);
		return HexFormat.of().formatHex(secureRandom.generateKey());
	}

}
