/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

import java.io.Serializable;

public class ValidationErrorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ValidationGlobalErrorModel[] globalErrors;

	public ValidationGlobalErrorModel[] getGlobalErrors() {
		return globalErrors;
	}

	public void setGlobalErrors(ValidationGlobalErrorModel[] globalErrors) {
		this.globalErrors = globalErrors;
	}
}
