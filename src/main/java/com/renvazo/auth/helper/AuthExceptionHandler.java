/*
 * Turns exceptions raised while serving auth requests into a uniform ValidationErrorResponse body
 * with a fixed HTTP status. Each handler logs the exception, picks one AuthResponseCodes value and
 * delegates to getValidationResponse. That method resolves the code's localized text through the
 * injected MessageSource. Because UnAuthorizedAccessException extends AccessDeniedException,
 * Spring picks the more specific forbidden handler for it rather than the RuntimeException one.
 */
package com.renvazo.auth.helper;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.core.errorhandler.ExceptionResponseProcessor;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.ValidationErrorModel;
import com.renvazo.core.validation.ValidationErrorResponse;
import com.renvazo.core.validation.ValidationGlobalErrorModel;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;

public class AuthExceptionHandler extends ExceptionResponseProcessor {

	/** LOG */
	private static final Logger LOG = LoggerFactory.getLogger(AuthExceptionHandler.class);

	/**
	 * The message source.
	 */
	@Autowired
	private MessageSource messageSource;

	/** DEFAULT_LIMIT constant. */
	protected static final String DEFAULT_LIMIT = "100";

	/** X_TOTAL_COUNT constant. */
	protected static final String X_TOTAL_COUNT = "X-Total-Count";
	public static final String CONST_API_VERSION_DEFAULT = "8.6.0";

	/**
	 * Log the ResourceNotFoundException.
	 * 
	 * @param request
	 *            the request
	 * @param resourceNotFoundException
	 *            the resourceNotFoundException
	 * @return the ValidationErrorResponse
	 */
	@ResponseStatus(value = HttpStatus.NOT_FOUND, code = HttpStatus.NOT_FOUND)
	@ExceptionHandler(value = ResourceNotFoundException.class)
	public ValidationErrorResponse handleResourceNotFoundException(HttpServletRequest request,
			ResourceNotFoundException resourceNotFoundException) {
		// The full stack trace is logged, but the client gets only the AUTH_RESOURCE_NOT_FOUND
		// code and message.
		LOG.error("Exception in AuthExceptionHandler -> ResourceNotFoundException", resourceNotFoundException);

		AuthResponseCodes authResponseCode = AuthResponseCodes.AUTH_RESOURCE_NOT_FOUND;
		return getValidationResponse(authResponseCode);
	}

	/**
	 * handleAccessDeniedException.
	 * 
	 * @param request
	 *            the request.
	 * @param accessDeniedException
	 *            the accessDeniedException.
	 * @return the ValidationErrorResponse.
	 */
	@ResponseStatus(value = HttpStatus.FORBIDDEN, code = HttpStatus.FORBIDDEN)
	@ExceptionHandler(value = AccessDeniedException.class)
	public ValidationErrorResponse handleAccessDeniedException(HttpServletRequest request,
			AccessDeniedException accessDeniedException) {

		// Also receives UnAuthorizedAccessException thrown by AccessControlHelper; the exception's
		// own message is not sent, only the generic AUTH_FORBIDDEN text.
		LOG.error("Exception in AuthExceptionHandler -> AccessDeniedException", accessDeniedException);
		return getValidationResponse(AuthResponseCodes.AUTH_FORBIDDEN);
	}

	/**
	 * Log the RunTimeException.
	 * 
	 * @param request
	 *            the request
	 * @param runtimeException
	 *            the runtimeException
	 * @return the ValidationErrorResponse
	 */
	@ResponseStatus(value = HttpStatus.BAD_REQUEST, code = HttpStatus.BAD_REQUEST)
	@ExceptionHandler(value = RuntimeException.class)
	public ValidationErrorResponse handleRunTimeException(HttpServletRequest request,
			RuntimeException runtimeException) {
		// Catch-all for runtime exceptions with no more specific handler, reported as a 400 with
		// AUTH_REQUEST_INVALID whatever the actual cause was.
		LOG.error("Exception in AuthExceptionHandler -> RuntimeException", runtimeException);

		AuthResponseCodes authResponseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
		return getValidationResponse(authResponseCode);
	}

	/**
	 * @param authResponseCode the AuthResponseCodes
	 * @return the ValidationErrorResponse
	 */
	public ValidationErrorResponse getValidationResponse(AuthResponseCodes authResponseCode) {
		// Builds a fresh response on each call, so no state is shared between requests; the code's
		// numeric value and resolved text fill both the top-level fields and the global error.
		ValidationErrorResponse validateionErrorResponse = new ValidationErrorResponse();
		ValidationErrorModel validationErrors = new ValidationErrorModel();
		// The same code appears twice: here and in the single global error below. The message is
		// resolved once and reused for both.
		validateionErrorResponse.setResponseCode(authResponseCode.getValue());
		String responseMessage = AuthResponseCodes.getMessage(messageSource, authResponseCode);
		validateionErrorResponse.setResponseMessage(responseMessage);
		// setMessage returns the model itself, which allows chaining construction and message
		// setting here.
		ValidationGlobalErrorModel validationGlobalError = new ValidationGlobalErrorModel().setMessage(responseMessage);
		validationGlobalError.setCode(authResponseCode.getValue());
		// Always exactly one global error; no field-level errors are set on the model.
		validationErrors.setGlobalErrors(new ValidationGlobalErrorModel[] { validationGlobalError });
		validateionErrorResponse.setValidationErrors(validationErrors);
		return validateionErrorResponse;
	}
}
