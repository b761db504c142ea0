/*
 * Base for the auth utility classes: it forwards token lookup and creation to AuthTokenUtil,
 * builds ResourceNotFoundException and localized ValidateException objects, checks ids and looks
 * up Spring beans by class name. The exception factories return rather than throw, so callers
 * write throw validationException(...), as the id checks below do.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.util.AuthTokenUtil;
import com.renvazo.core.validation.ValidateException;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;

public class UtilBase extends JavaCollectionUtil
{
	private static final Logger LOGGER = LoggerFactory.getLogger(UtilBase.class);

	protected UtilBase()
	{
		// protected constructor for util base class
	}

	protected static AuthenticationToken getAuthentication()
	{
		return AuthTokenUtil.getAuthentication();
	}

	protected static AuthenticationToken getAuthenticationToken(Long userId, Long actingUserId,
			AuthGrantedAuthority authGrantedAuthority)
	{
		return AuthTokenUtil.getAuthenticationToken(userId, actingUserId, authGrantedAuthority);
	}

	protected static ResourceNotFoundException resourceNotFoundException(String resourceName, String fieldName,
			String fieldValue)
	{
		return new ResourceNotFoundException(resourceName, fieldName, fieldValue);
	}

	protected static ValidateException validationException(MessageSource messageSource, AuthResponseCodes responseCode)
	{
		return new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
	}

	/**
	 * Current time as epoch milliseconds, read from a default Calendar.
	 */
	protected static long getCurrentTimeInMillis()
	{
		return Calendar.getInstance().getTimeInMillis();
	}

	/** verify that a non-null, positive collection id has been provided */
	public static void validateCollectionId(Long collectionId, MessageSource messageSource)
	{
		// Null, 0 or -5 fail with AUTH_COLLECTION_ID_INVALID; 1 passes.
		boolean isCollectionIdValid = collectionId != null && collectionId > 0;
		if (!isCollectionIdValid)
			throw validationException(messageSource, AuthResponseCodes.AUTH_COLLECTION_ID_INVALID);
	}

	/** verify that a non-null, positive user id has been provided */
	public static void validateUserId(Long userId, MessageSource messageSource)
	{
		// Same rule as the collection id check, failing with AUTH_USER_ID_INVALID.
		boolean isUserIdValid = userId != null && userId > 0;
		if (!isUserIdValid)
			throw validationException(messageSource, AuthResponseCodes.AUTH_USER_ID_INVALID);
	}

	/**
	 * Loads the class by fully qualified name and asks the context for its bean; a missing class
	 * or failed bean lookup is logged and yields null, while a bean that is not a T throws
	 * ClassCastException from cast, which is not caught.
	 */
	protected static <T> T getBean(ApplicationContext context, String className, Class<T> type)
	{
		try
		{
			return type.cast(context.getBean(Class.forName(className)));
		}
		catch (BeansException | ClassNotFoundException exception)
		{
			LOGGER.error("No bean found", exception);
			return null;
		}
	}
}
