/*
 * Wraps a client's public key in an object with a single "keys" list, the shape of a JSON Web Key
 * Set. The constructor alone decides the contents.
 */
package com.renvazo.auth.model.rest.entities;

import com.renvazo.auth.model.entities.ClientSecret;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ApiModel(value = "PublicKeys", description = "This model contains the public keys of the client application.")
public class PublicKeys implements Serializable {

	private static final long serialVersionUID = -21758756360632891L;
	@ApiModelProperty(value = "${PublicKeys.keys.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
	private List<PublicKeyVO> keys;

	/**
	 * A null secret leaves keys null rather than an empty list, so getKeys() returns null;
	 * otherwise the list holds exactly one key built from the secret.
	 */
	public PublicKeys(ClientSecret secret) {
		if (secret != null) {
			keys = new ArrayList<PublicKeyVO>();
			keys.add(new PublicKeyVO(secret));
		}

	}

	public List<PublicKeyVO> getKeys() {
		return keys;
	}
}
