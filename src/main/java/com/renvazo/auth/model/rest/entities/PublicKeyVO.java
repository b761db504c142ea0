/*
 * Exposes one public key of a client as JSON Web Key members (exponent, modulus, key type,
 * intended use and key id), copied from a ClientSecret. An instance has getters only, so it is
 * fixed once built; PublicKeys wraps it into a key list.
 */
package com.renvazo.auth.model.rest.entities;

import com.renvazo.auth.model.entities.ClientSecret;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "PublicKey", description = "This model contains the public key details of the client application.")
public class PublicKeyVO implements Serializable {
	private static final long serialVersionUID = -21758756360632891L;
	@ApiModelProperty(value = "${PublicKeyVO.e.ApiModelProperty.value}", required = false, example = "AQAB", readOnly = true, allowEmptyValue = true)
	private String e;
	/**
	 * Holds the modulus exactly as ClientSecret stores it; no encoding or conversion happens in
	 * this class.
	 */
	@ApiModelProperty(value = "${PublicKeyVO.n.ApiModelProperty.value}", required = false, example = "AMQCEOoN1lZOsHb4RrlFodL5/eoycjr4B7MbOSznuh2RlpnT3u5imo1zU+LA9e87LxbptOrySJnxYMw27BvaBR/+XUN6csfEXljIKkzr9kJmBSwc9rsCeSiNbCLQ0KA85/HhIkbAkHPLs4Xa+TFQ71GgZxidpuxxqokCFQW8X6OtVuz2NOVIrf18pWHmeFJhJo6HN7mRTIXR17qAtATWI16MycGZD7nBfSgwA+4KL0sx2Hu8vUrTV5JHuEMvaaUb76BcfT2LG/BMyk7jhCWQK/aAfT0OcCFCvcfXyyC/lughPDTPcxagkt1JsQb45TJ9TbyQtnrG6kVno0W9/sMfdP8=", readOnly = true, allowEmptyValue = true)
	private String n;
	@ApiModelProperty(value = "${PublicKeyVO.kty.ApiModelProperty.value}", required = false, example = "RSA", readOnly = true, allowEmptyValue = true)
	private String kty;
	@ApiModelProperty(value = "${PublicKeyVO.use.ApiModelProperty.value}", required = false, example = "sig", readOnly = true, allowEmptyValue = true)
	private String use;
	/**
	 * Key id; it lets a verifier pick this key out of the list that PublicKeys returns.
	 */
	@ApiModelProperty(value = "${PublicKeyVO.kid.ApiModelProperty.value}", required = false, example = "fdea42f1605a1f61a0fe278a91a2c762", readOnly = true, allowEmptyValue = true)
	private String kid;

	/**
	 * secret must be non-null. Each member is passed through unchanged, so a member missing on the
	 * secret is null here.
	 */
	public PublicKeyVO(ClientSecret secret) {
		this.e = secret.getE();
		this.n = secret.getN();
		this.kty = secret.getKty();
		this.use = secret.getUse();
		this.kid = secret.getKid();
	}

	public String getE() {
		return e;
	}

	public String getN() {
		return n;
	}

	public String getKty() {
		return kty;
	}

	public String getUse() {
		return use;
	}

	public String getKid() {
		return kid;
	}

}
