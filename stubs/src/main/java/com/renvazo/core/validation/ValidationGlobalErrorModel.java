/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

import java.io.Serializable;

public class ValidationGlobalErrorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public ValidationGlobalErrorModel setMessage(String message) {
		this.message = message;
		return this;
	}
}
