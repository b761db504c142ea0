/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.errorhandler;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidationErrorModel;
import com.renvazo.core.validation.ValidationErrorResponse;
import com.renvazo.core.validation.ValidationGlobalErrorModel;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Base of the controllers' exception handlers: a ValidateException answers 400 with its own code
 * and message, once as the response code and message and once as the single global error. It is no
 * controller advice, since controllers extend it (ValidateExceptionAdvice serves the others).
 */
public class ExceptionResponseProcessor {

	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ExceptionHandler(ValidateException.class)
	public ValidationErrorResponse handleValidateException(ValidateException validateException) {
		ValidationErrorResponse response = new ValidationErrorResponse();
		response.setResponseCode(validateException.getCode());
		response.setResponseMessage(validateException.getMessage());
		ValidationGlobalErrorModel globalError = new ValidationGlobalErrorModel()
				.setMessage(validateException.getMessage());
		globalError.setCode(validateException.getCode());
		ValidationErrorModel validationErrors = new ValidationErrorModel();
		validationErrors.setGlobalErrors(new ValidationGlobalErrorModel[] { globalError });
		response.setValidationErrors(validationErrors);
		return response;
	}
}
