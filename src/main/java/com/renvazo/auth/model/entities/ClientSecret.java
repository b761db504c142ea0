package com.renvazo.auth.model.entities;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The RSA key pair of an OpenID client: the private key signs its ID tokens and the public part is
 * published as a JSON Web Key (kid, kty, use, e, n). Every new instance holds a freshly generated
 * pair.
 */
@Entity(name = "clientsecret")
@Table(name = "clientsecret")
public class ClientSecret {

	private static final String KEY_ALGORITHM = "RSA";
	private static final int KEY_SIZE = 2048;
	private static final String KEY_USE_SIGNATURE = "sig";

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	@Column(name = "kid")
	private String kid;
	@Column(name = "kty")
	private String kty;
	// "use" is a reserved word in SQL, hence the column name.
	@Column(name = "keyUse")
	private String use;
	// Public exponent and modulus, each the standard Base64 of its two's-complement bytes.
	@Column(name = "e", length = 64)
	private String e;
	@Column(name = "n", length = 1024)
	private String n;
	// Base64 of the PKCS#8 encoding.
	@Lob
	@Column(name = "privateKey")
	private String privateKey;

	public ClientSecret() {

	}

	/**
	 * A new key pair for the client. The client owns the relation (OAuthClient.secret), so it is
	 * not kept here.
	 */
	public ClientSecret(OAuthClient client) {
		generateKeyPair();
	}

	/**
	 * A new key pair that replaces the stored secret with this id, so the client keeps its row.
	 */
	public ClientSecret(Long id, OAuthClient client) {
		this(client);
		this.id = id;
	}

	private void generateKeyPair() {
		KeyPairGenerator generator;
		try {
			generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException("RSA key generation is not available", ex);
		}
		generator.initialize(KEY_SIZE);
		KeyPair keyPair = generator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		Base64.Encoder encoder = Base64.getEncoder();
		this.kid = UUID.randomUUID().toString().replace("-", "");
		this.kty = KEY_ALGORITHM;
		this.use = KEY_USE_SIGNATURE;
		this.e = encoder.encodeToString(publicKey.getPublicExponent().toByteArray());
		this.n = encoder.encodeToString(publicKey.getModulus().toByteArray());
		this.privateKey = encoder.encodeToString(keyPair.getPrivate().getEncoded());
	}

	public Long getId() {
		return id;
	}

	public String getKid() {
		return kid;
	}

	public String getKty() {
		return kty;
	}

	public String getUse() {
		return use;
	}

	public String getE() {
		return e;
	}

	public String getN() {
		return n;
	}

	public String getPrivateKey() {
		return privateKey;
	}

}
