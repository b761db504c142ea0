/*
 * Generates a new authorization secret on POST /secretkey. It joins a random string and the
 * current milliseconds, adds the business id when one above zero is given, and digests the result
 * through AuthTokenUtil. The digest is returned inside an AuthorizationSecret. A negative business
 * id is rejected with a localized validation error.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.SecretUtil;
import com.renvazo.core.auth.model.AuthorizationSecret;
import com.renvazo.core.util.AuthTokenUtil;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Unlike the privilege endpoints, this handler has no PreAuthorize or Audit annotation.
 */
@RestController
@RequestMapping("/secretkey")
@Api(value = "Secret keys", tags = { "Secret keys" })
@SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", description = "Using Authorization service secretkey api, you can generate secretkey"))
public class SecretkeyController 
{
	// This supplies the localized text for the invalid business id error.
	@Autowired
	private MessageSource messageSource;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SecretkeyController.class);
	
	/**
	 * This method generates a digested secret key, bound to the business id when one is given.
	 * 
	 */
	@PostMapping("")
	@ApiOperation(value = "${SecretkeyController.createSecretkey.ApiOperation.value}", notes = "${SecretkeyController.createSecretkey.ApiOperation.notes}", nickname = "createSecretkey")
	@ResponseStatus(HttpStatus.CREATED)
	@ApiResponses(value = { 
			@ApiResponse(code = 201, message = "Created.", response = String.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	public AuthorizationSecret createSecretKey (@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) 
								@RequestParam(name = "businessId", required = false, defaultValue = "0") @AuditField(field = "BUSINESS_ID") Long businessId,
								@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) 
								@RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)
	{
		// The key stays null only until one of the branches below assigns it or throws.
		String secretKey = null;
		// A missing businessId query parameter falls back to 0, so it takes the unbound branch and
		// not the error branch.
		if (businessId > 0)
		{
			// For businessId 42 the raw value is "<random>~<millis>~42", where the tilde separates
			// the three parts before digesting.
			secretKey = SecretUtil.getRandomString() + "~" + String.valueOf(AuthUtil.getCurrentMilliseconds()) +
					"~" + String.valueOf(businessId);
		}
		else if (businessId == 0)
		{
			// With no business, only the random part and the timestamp are joined, as
			// "<random>~<millis>".
			secretKey = SecretUtil.getRandomString() + "~" + String.valueOf(AuthUtil.getCurrentMilliseconds());
		}
		else
		{
			// Only negative ids reach this branch, since zero and positive ids are handled above.
			LOGGER.error("Invalid Business Id");
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_BUSINESS_ID_INVALID;
			// This throws with the numeric code and the message resolved from messageSource, so no
			// secret is produced for a negative id.
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(this.messageSource, responseCode));
		}
		
		// The raw tilde-joined value is replaced by its digest, so the caller never receives the
		// parts directly.
		secretKey = AuthTokenUtil.getDigestedSecret(secretKey);
		
		AuthorizationSecret authorizationSecret = new AuthorizationSecret();
		// The digested value is the only field this handler sets on the returned secret, and it is
		// sent back with status 201.
		authorizationSecret.setTokenSecret(secretKey);
		
		return authorizationSecret;
	}

}
