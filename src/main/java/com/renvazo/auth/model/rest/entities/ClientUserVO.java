package com.renvazo.auth.model.rest.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The user details an OpenID client asks to have in the ID token: the name for the profile scope,
 * the e-mail address for the email scope.
 */
@ApiModel(value = "ClientUser", description = "This model contains the user details put into the ID token, such as name and email.")
public class ClientUserVO implements Serializable {

	private static final long serialVersionUID = 3104998472286152174L;

	@ApiModelProperty(value = "${ClientUserVO.userName.ApiModelProperty.value}", required = false, example = "Jane Doe", readOnly = false, allowEmptyValue = true)
	private String userName;

	@ApiModelProperty(value = "${ClientUserVO.email.ApiModelProperty.value}", required = false, example = "jane@company.example", readOnly = false, allowEmptyValue = true)
	private String email;

	/**
	 * Needed for binding request bodies.
	 */
	public ClientUserVO() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
