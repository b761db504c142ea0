/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

import com.renvazo.core.ResponseModel;

/**
 * Body of an error answer: the code, its message and the errors behind it.
 */
public class ValidationErrorResponse extends ResponseModel {

	private static final long serialVersionUID = 1L;

	private ValidationErrorModel validationErrors;

	public ValidationErrorModel getValidationErrors() {
		return validationErrors;
	}

	public void setValidationErrors(ValidationErrorModel validationErrors) {
		this.validationErrors = validationErrors;
	}
}
