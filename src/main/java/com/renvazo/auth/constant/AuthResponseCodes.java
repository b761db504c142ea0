/*
 * Lists the service's response codes, each pairing a code string such as "AUTH_103" with the HTTP
 * status to return. getMessage resolves the localized text for a code in the current request
 * locale, using the code string itself as the message key. buildResponse picks its shape from the
 * status: a 2xx code keeps the caller's body and only fills in its message, while any other code
 * discards the body and returns a validation error response holding the code and message, both at
 * top level and as a single global error.
 */
package com.renvazo.auth.constant;

import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidationErrorModel;
import com.renvazo.core.validation.ValidationErrorResponse;
import com.renvazo.core.validation.ValidationGlobalErrorModel;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;

/**
 * Auth Response codes that used for response code and message.
 */
public enum AuthResponseCodes {
	
		/**
		 * The first argument is both the code sent to clients and the message key looked up in the
		 * MessageSource.
		 */
		AUTH_SUCCESS("AUTH_0", HttpStatus.OK), 
		AUTH_FAILURE("AUTH_1", HttpStatus.BAD_REQUEST), 
		AUTH_SESSION_CREATED("AUTH_101", HttpStatus.CREATED), 
		AUTH_REQUEST_INVALID("AUTH_102", HttpStatus.BAD_REQUEST), 
		AUTH_UNAUTHORIZED("AUTH_103", HttpStatus.UNAUTHORIZED),	
		AUTH_FORBIDDEN("AUTH_104", HttpStatus.FORBIDDEN), 
		AUTH_SESSION_NOT_AVAILABLE("AUTH_105", HttpStatus.NOT_FOUND), 
		AUTH_RESOURCE_NOT_FOUND("AUTH_106", HttpStatus.NOT_FOUND), 
		AUTH_ROLE_NAME_INVALID("AUTH_107", HttpStatus.BAD_REQUEST), 
		AUTH_ROLES_ADDED("AUTH_108", HttpStatus.CREATED), 
		AUTH_USERROLES_NOTFOUND("AUTH_109", HttpStatus.BAD_REQUEST), 
		AUTH_USER_ALREAY_MAPPED("AUTH_110", HttpStatus.BAD_REQUEST), 
		AUTH_USER_ROLE_NOT_MAPPED("AUTH_111", HttpStatus.BAD_REQUEST), 
		AUTH_USER_ID_INVALID("AUTH_112", HttpStatus.BAD_REQUEST), 
		AUTH_COLLECTION_INVALID("AUTH_113", HttpStatus.BAD_REQUEST), 
		AUTH_COLLECTION_PROPERTIES_INVALID("AUTH_114", HttpStatus.BAD_REQUEST), 
		AUTH_TOKEN_INVALID("AUTH_115", HttpStatus.BAD_REQUEST), 
		AUTH_ENTITY_CREATION_SUCESS("AUTH_116", HttpStatus.CREATED), 
		AUTH_CATEGORY_INVALID("AUTH_117", HttpStatus.BAD_REQUEST), 
		AUTH_BUSINESS_ID_INVALID("AUTH_118", HttpStatus.BAD_REQUEST), 
		AUTH_USER_ID_COUNT_EXCEEDED("AUTH_119", HttpStatus.BAD_REQUEST), 
		AUTH_COLLECTION_NAME_INVALID("AUTH_120", HttpStatus.BAD_REQUEST), 
		AUTH_COLLECTION_PROPERTY_NAME_INVALID("AUTH_121", HttpStatus.BAD_REQUEST), 
		AUTH_COLLECTION_PROPERTY_NOT_AVAILABLE("AUTH_122", HttpStatus.NOT_FOUND), 
		AUTH_COLLECTION_ID_INVALID("AUTH_123", HttpStatus.BAD_REQUEST), 
		AUTH_USER_ROLE_INVALID("AUTH_124", HttpStatus.BAD_REQUEST), 
		AUTH_ROLE_NOT_AVAILABLE("AUTH_125", HttpStatus.NOT_FOUND), 
		
		AUTH_REFRESH_TOKEN_EXPIRED("AUTH_126", HttpStatus.BAD_REQUEST), 
		AUTH_REFRESH_TOKEN_NOT_VALID("AUTH_127", HttpStatus.BAD_REQUEST), 
		
		AUTH_COLLECTION_ALREADY_EXISTS("AUTH_128", HttpStatus.BAD_REQUEST),
		AUTH_COLLECTION_DESCRIPTION_INVALID("AUTH_129", HttpStatus.BAD_REQUEST),
		AUTH_COLLECTION_DOES_NOT_EXIST("AUTH_130", HttpStatus.BAD_REQUEST),
		
		AUTH_OAUTHCLIENT_CREATE_FAILURE("AUTH_131", HttpStatus.BAD_REQUEST),
		AUTH_OAUTHCLIENT_NAME_INVALID("AUTH_132", HttpStatus.BAD_REQUEST), 
		AUTH_OAUTHCLIENT_APPLICATIONTYPE_INVALID("AUTH_133", HttpStatus.BAD_REQUEST),
		AUTH_OAUTHCLIENT_NOTEXISTS("AUTH_134", HttpStatus.BAD_REQUEST),
		AUTH_OAUTHCLIENTS_NOTEXISTS("AUTH_135", HttpStatus.BAD_REQUEST),
		AUTH_OAUTHCLIENT_UPDATE_FAILURE("AUTH_136", HttpStatus.BAD_REQUEST),
		AUTH_OAUTHCLIENT_REDIRECTURL_CANNOTBE_EMPTY("AUTH_137", HttpStatus.BAD_REQUEST),
		
		AUTH_CLIENT_SECRET_EXPIRED("AUTH_138",HttpStatus.BAD_REQUEST),
		AUTH_CLIENT_AUTHORIZATION_FAILED("AUTH_139",HttpStatus.BAD_REQUEST),
		AUTH_CLIENT_REDIRECT_URI_INVALID("AUTH_140",HttpStatus.BAD_REQUEST),
		AUTH_CLIENT_INVALID_RESPONSE_TYPE("AUTH_141",HttpStatus.BAD_REQUEST),
		AUTH_INVALID_SESSIONID_REFRESHTOKEN("AUTH_142", HttpStatus.NOT_FOUND) ;
		
	/**
	 * Plain text returned by the cache-clearing endpoints, not an enum code.
	 */
	public static final String CLEAR_CACHE_SUCCESS = "Cache Cleared for Authorization Services";
	
	private String value;
	private HttpStatus httpStatus;
	
	private AuthResponseCodes(String value, HttpStatus httpStatus) {
		this.value = value;
		this.httpStatus = httpStatus;
	}

	/**
	 * Common method to fetch message from message source.
	 * 
	 * @param messageSource source of the localized messages.
	 * @param responseCode is the response code from Auth, used as the message key.
	 * @return message that corresponds to the respective response code.
	 */
	public static String getMessage(MessageSource messageSource, AuthResponseCodes responseCode) {
		Locale currentLocale = LocaleContextHolder.getLocale();
		// The code string is also the default message, so a missing key yields e.g. "AUTH_103"
		// instead of an exception.
		return messageSource.getMessage(responseCode.value, null, responseCode.value, currentLocale);
	}

	/**
	 * Build success or error responses. 
	 * 
	 * @param messageSource source of the localized messages.
	 * @param responseBody holds the success or error response.
	 * @return success or error response.
	 */
	public Object buildResponse(MessageSource messageSource, Object responseBody){
		
		// AUTH_SESSION_CREATED (201) takes this branch and returns the given body;
		// AUTH_UNAUTHORIZED (401) takes the other and ignores responseBody entirely.
		if(httpStatus.is2xxSuccessful()){
			// Bodies that are not a ResponseModel are returned untouched, with no message set.
			if(responseBody instanceof ResponseModel)
				((ResponseModel)responseBody).setResponseMessage(getMessage(messageSource,this));
			return responseBody;
		}else{
			// The error response is built fresh on each call, so no state is shared between
			// requests.
			ValidationErrorResponse validateionErrorResponse = new ValidationErrorResponse();
	    	ValidationErrorModel validationErrors = new ValidationErrorModel();
	    	
			validateionErrorResponse.setResponseCode(getValue());
	        String responseMessage = getMessage(messageSource,this);
			validateionErrorResponse.setResponseMessage(responseMessage);
			
			//Adding the error message in the validation errors of response body
			ValidationGlobalErrorModel validationGlobalError = new ValidationGlobalErrorModel().setMessage(responseMessage);
			// The same code and message are repeated inside the global error so clients reading
			// only validationErrors still see them.
			validationGlobalError.setCode(getValue());
			validationErrors.setGlobalErrors(new ValidationGlobalErrorModel[] { validationGlobalError });			
			
	    	validateionErrorResponse.setValidationErrors(validationErrors);
			
			return validateionErrorResponse;
		}
	}
	
	/**
	 * The code string, e.g. "AUTH_0" for AUTH_SUCCESS; used both as the response code and as the
	 * message key.
	 */
	public String getValue() {
		return value;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}
}
