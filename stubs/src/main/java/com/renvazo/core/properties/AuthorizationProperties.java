/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The settings under renvazo.authorization that the library reads.
 */
@Component
@ConfigurationProperties(prefix = "renvazo.authorization")
public class AuthorizationProperties {

	/**
	 * Who issues the session JWTs: this service (RENVAZO) or an OpenID provider (OPEN_ID), whose
	 * issuer and audience the tokens must then carry.
	 */
	public enum AuthorizationType {
		OPEN_ID, RENVAZO
	}

	/**
	 * Issuer and audience that a JWT must carry when the type is OPEN_ID.
	 */
	public static class OpenidTokenValidator {

		private String iss;

		private String aud;

		public String getIss() {
			return iss;
		}

		public void setIss(String iss) {
			this.iss = iss;
		}

		public String getAud() {
			return aud;
		}

		public void setAud(String aud) {
			this.aud = aud;
		}
	}

	/** The request header that carries the session JWT. */
	private String authHeader = "x-auth-token";

	private AuthorizationType type = AuthorizationType.RENVAZO;

	/** The role that passes every role and privilege check. */
	private String superAdminRoleName;

	/** The HS512 secret that signs and verifies the session JWTs. */
	private String jwtSecret;

	/** The issuer of the session JWTs when the type is RENVAZO. */
	private String jwtIssuer;

	/** Password of the TextEncryptor of bearer and refresh tokens. */
	private String encryptorPassword;

	/** Salt of the TextEncryptor, hex-encoded. */
	private String encryptorSalt;

	private OpenidTokenValidator openidTokenValidator = new OpenidTokenValidator();

	public String getAuthHeader() {
		return authHeader;
	}

	public void setAuthHeader(String authHeader) {
		this.authHeader = authHeader;
	}

	public AuthorizationType getType() {
		return type;
	}

	public void setType(AuthorizationType type) {
		this.type = type;
	}

	public String getSuperAdminRoleName() {
		return superAdminRoleName;
	}

	public void setSuperAdminRoleName(String superAdminRoleName) {
		this.superAdminRoleName = superAdminRoleName;
	}

	public String getJwtSecret() {
		return jwtSecret;
	}

	public void setJwtSecret(String jwtSecret) {
		this.jwtSecret = jwtSecret;
	}

	public String getJwtIssuer() {
		return jwtIssuer;
	}

	public void setJwtIssuer(String jwtIssuer) {
		this.jwtIssuer = jwtIssuer;
	}

	public String getEncryptorPassword() {
		return encryptorPassword;
	}

	public void setEncryptorPassword(String encryptorPassword) {
		this.encryptorPassword = encryptorPassword;
	}

	public String getEncryptorSalt() {
		return encryptorSalt;
	}

	public void setEncryptorSalt(String encryptorSalt) {
		this.encryptorSalt = encryptorSalt;
	}

	public OpenidTokenValidator getOpenidTokenValidator() {
		return openidTokenValidator;
	}

	public void setOpenidTokenValidator(OpenidTokenValidator openidTokenValidator) {
		this.openidTokenValidator = openidTokenValidator;
	}
}
