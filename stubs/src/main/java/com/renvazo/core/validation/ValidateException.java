/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

/**
 * A failed check of a request: answered with 400, its code and its message.
 */
public class ValidateException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public ValidateException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
