package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionAttributeType;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.entities.CollectionStatus;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.util.AuthTokenUtil;
import com.renvazo.core.validation.ValidateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.security.crypto.encrypt.TextEncryptor;

/**
 * This class is used for AuthUtil operations
 */
public final class AuthUtil {
	/**
	 * Both upper limits are 225 characters; the minimum of 2 applies only to collection names.
	 */
	private static final int MAX_NAME_LENGTH = 225;
	private static final int MIN_STRING_LENGTH = 2;
	private static final int MAX_DESCRIPTION_LENGTH = 225;
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthUtil.class);

	/**
	 * Private constructor
	 */
	private AuthUtil() {

	}

	/**
	 * Method which fetch the user's id
	 * 
	 * @return
	 */
	public static Long getUserId() {
		try {
			// The principal is cast to String and parsed as a number. A non-numeric value is
			// logged and yields 0, which isValidLong and isUserIdValid reject. A principal that is
			// not a String raises ClassCastException, which is not caught.
			return Long.valueOf((String)AuthTokenUtil.getAuthentication().getPrincipal());
		}
		catch (NumberFormatException nfe) {
			LOGGER.error("Exception at user id casting", nfe);
		}
		return 0L;
		
	}

	/**
	 * Method which validate the string.
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isValidString(String input) {
		// Whitespace-only strings count as valid.
		return input != null && !input.isEmpty();
	}

	/**
	 * Method which validate the Long number.
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isValidLong(Long input) {
		// Zero is rejected along with null and negative values.
		return input != null && input > 0;
	}

	/**
	 * Method which validate the object
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isObjectValid(Object input) {
		return input != null;
	}

	/**
	 * Method which fetches the matcher for the given input
	 * 
	 * @param patternStr
	 * @param patternSplitStr
	 * @param filter
	 * @return Matcher
	 */
	public static Matcher getMatcherOfFilter(String patternStr, String patternSplitStr, String filter) {
		Pattern pattern = Pattern.compile(patternStr);
		// The split string is appended so the last term ends with a separator like the others. For
		// example, filter "a=1;b=2" with ";" is matched as "a=1;b=2;".
		return pattern.matcher(filter + patternSplitStr);

	}

	/**
	 * Method which validate the collection id
	 * 
	 * @param collectionId
	 */
	public static boolean isValidCollectionId(Long collectionId) {
		return collectionId != null && collectionId > 0;
	}

	/**
	 * Method which validate the business id
	 * 
	 * @param businessId
	 */
	public static boolean isBusinessIdValid(Long businessId) {
		return businessId != null && businessId > 0;
	}

	/**
	 * Method which checks whether the businessId is instance level of not
	 * 
	 * @param businessId
	 */
	public static boolean isInstanceLevelBusinessId(Long businessId) {
		// Zero, not null, marks the instance level; isBusinessIdValid rejects this same value.
		return businessId != null && businessId.equals(0L);
	}

	/**
	 * Method which gives the collection Status, ACTIVE if none is requested
	 * 
	 * @param request
	 */
	public static CollectionStatus getCollectionStatus(CollectionVO request) {
		CollectionStatus status = request.getStatus();
		if (status == null) {
			return CollectionStatus.ACTIVE;
		} else {
			return request.getStatus();
		}
	}

	/**
	 * Method which validate the name of the collection
	 * 
	 * @param collectionName
	 * @return boolean
	 */
	public static boolean isCollectionNameValid(String collectionName) {
		// Valid names are 2 to 225 characters long, both limits inclusive.
		return (collectionName != null && !collectionName.isEmpty() && collectionName.length() >= MIN_STRING_LENGTH
				&& collectionName.length() <= MAX_NAME_LENGTH);
	}

	/**
	 * Method which validate the description of the collection
	 * 
	 * @param description
	 * @return
	 */
	public static boolean isDescriptionValid(String description) {
		// A null description is allowed; otherwise it may be at most 225 characters.
		return description == null || description.length() <= MAX_DESCRIPTION_LENGTH;
	}

	/**
	 * Method which validate and give the collection properties
	 * 
	 * @param collection
	 * @param requestProperties
	 * @param attributes
	 * @param messageSource
	 * @return Set<CollectionProperty>
	 */
	public static Set<CollectionProperty> getCollectionProperties(Collection collection,
			List<CollectionPropertyVO> requestProperties, List<CollectionAttribute> attributes,
			MessageSource messageSource) {
		// The existing set is cleared in place, so the entity keeps the same set instance while
		// its contents are rebuilt from this request alone.
		Set<CollectionProperty> properties = getExistingProperties(collection);

		// With no requested properties, each nullable attribute gets its default value, and the
		// first non-nullable attribute fails the whole call.
		boolean isRequestPropetyEmpty = isRequestedPropertiesEmpty(requestProperties);
		for (CollectionAttribute attribute : attributes) {
			boolean isAttributeNulleable = attribute.isNullable();
			if (isRequestPropetyEmpty && isAttributeNulleable) {
				CollectionPropertyVO defaultProperty = new CollectionPropertyVO(attribute.getName(),
						attribute.getDefaultValue());
				defaultProperty.setName(attribute.getName());
				defaultProperty.setValue(attribute.getDefaultValue());
				CollectionProperty property = new CollectionProperty(collection, attribute, defaultProperty);
				properties.add(property);
				// A null request list is replaced with an empty one so the loop below can iterate
				// over it.
				requestProperties = new ArrayList<CollectionPropertyVO>();
			}
			if (isRequestPropetyEmpty && !isAttributeNulleable) {
				AuthResponseCodes response = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
				throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
			}
			boolean hasAttributeInRequest = false;
			for (CollectionPropertyVO requestProperty : requestProperties) {
				// Names match case-insensitively. A nullable attribute also accepts a null value,
				// which getPropertyValue replaces with the attribute default.
				if (isCollectionPropertyAndAttributeEquals(attribute, requestProperty)
						&& (isCollectionPropertyHaveValidValue(requestProperty) || isAttributeNulleable)) {
					String propertyValue = getPropertyValue(attribute, requestProperty);
					// The resolved value is written back into the caller's VO before the entity is
					// built from it.
					requestProperty.setValue(propertyValue);
					CollectionProperty property = new CollectionProperty(collection, attribute, requestProperty);
					properties.add(property);
					hasAttributeInRequest = true;
				} else {
					// A property that does not match this attribute fails only if its name matches
					// none of the attributes, so unknown names fail while checking the first
					// attribute.
					if (!attributes.contains(new CollectionAttribute(requestProperty.getName()))){
						AuthResponseCodes response = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
						throw new ValidateException(response.getValue(),
								AuthResponseCodes.getMessage(messageSource, response));
					}
				}
			}
			// After the scan, a nullable attribute absent from the request gets its default, and a
			// required one that is absent throws.
			validatePropertyWithAttribute(collection, properties, attribute, isAttributeNulleable, hasAttributeInRequest, messageSource);
		}
		return properties;
	}

	/**
	 * Any attribute not matched by the request is resolved here: nullable ones get the default,
	 * others fail validation.
	 */
	private static void validatePropertyWithAttribute(Collection collection, Set<CollectionProperty> properties,
			CollectionAttribute attribute, boolean isAttributeNulleable, boolean hasAttributeInRequest, MessageSource messageSource) {
		if (!hasAttributeInRequest && isAttributeNulleable) {
			CollectionPropertyVO defaultAttribute = new CollectionPropertyVO();
			String propertyValue = attribute.getDefaultValue();
			defaultAttribute.setName(attribute.getName());
			defaultAttribute.setValue(propertyValue);
			CollectionProperty property = new CollectionProperty(collection, attribute, defaultAttribute);
			properties.add(property);
		} else if (!hasAttributeInRequest) {
			AuthResponseCodes response = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
			throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
		}
	}

	/**
	 * Method that check whether CollectionPropertyVO has values or not
	 * 
	 * @param requestProperties
	 * @return boolean
	 */
	private static boolean isRequestedPropertiesEmpty(List<CollectionPropertyVO> requestProperties) {
		// A null list and an empty list are treated the same way.
		return requestProperties == null || requestProperties.isEmpty();
	}

	/**
	 * If collection.getProperties() is null assign new Set<>() to properties else
	 * get set from collection
	 * 
	 * @param collection
	 * @return properties
	 */
	private static Set<CollectionProperty> getExistingProperties(Collection collection) {
		Set<CollectionProperty> properties;
		if (collection.getProperties() == null) {
			properties = new HashSet<>();
		} else {
			properties = collection.getProperties();
			properties.clear();
		}
		return properties;
	}

	/**
	 * validate and give the collection properties after the update process
	 * 
	 * @param collection
	 * @param requestProperties
	 * @param attributes
	 * @param messageSource
	 * @return Set<CollectionProperty>
	 */
	public static Set<CollectionProperty> getUpdatedCollectionProperties(Collection collection,
			List<CollectionPropertyVO> requestProperties, List<CollectionAttribute> attributes,
			MessageSource messageSource) {
		// Unlike creation, existing properties are kept, and only those named in the request are
		// replaced.
		Set<CollectionProperty> properties = collection.getProperties();
		boolean isRequestPropertyEmpty = isRequestedPropertiesEmpty(requestProperties);
		for (CollectionAttribute attribute : attributes) {
			// An empty or null request leaves the properties unchanged.
			if (isRequestPropertyEmpty) {
				break;
			}
			boolean isAttributeNullable = attribute.isNullable();
			for (CollectionPropertyVO requestProperty : requestProperties) {
				if (isCollectionPropertyAndAttributeEquals(attribute, requestProperty)
						&& (isCollectionPropertyHaveValidValue(requestProperty) || isAttributeNullable)) {
					String propertyValue = getPropertyValue(attribute, requestProperty);
					requestProperty.setValue(propertyValue);
					addDistinctCollectionProperties(properties, collection, attribute, requestProperty);
				} else {
					if (!attributes.contains(new CollectionAttribute(requestProperty.getName()))){
						AuthResponseCodes response = AuthResponseCodes.AUTH_COLLECTION_PROPERTIES_INVALID;
						throw new ValidateException(response.getValue(),
								AuthResponseCodes.getMessage(messageSource, response));
					}
				}
			}
		}
		return properties;
	}

	private static void addDistinctCollectionProperties(Set<CollectionProperty> properties, Collection collection,
			CollectionAttribute attribute, CollectionPropertyVO requestProperty) {
		CollectionProperty property = new CollectionProperty(collection, attribute, requestProperty);
		// An equal element is removed first because Set.add keeps the existing element and would
		// ignore the new value.
		if (properties.contains(property)) {
			properties.remove(property);
		}
		properties.add(property);
	}

	/**
	 * Method which fetches values of property either default value or specified
	 * value
	 * 
	 * @param attribute
	 * @param requestProperty
	 * @return propertyValue
	 */
	public static String getPropertyValue(CollectionAttribute attribute, CollectionPropertyVO requestProperty) {
		// Only null falls back to the default; an empty string is kept as given.
		String requestedPropertyValue = requestProperty.getValue();
		String propertyValue = attribute.getDefaultValue();
		if (requestedPropertyValue != null) {
			propertyValue = requestedPropertyValue;
		}
		return propertyValue;
	}

	/**
	 * Method the check whether names of the collection attribute and collection
	 * property vo are same
	 * 
	 * @param attribute
	 * @param property
	 * @return boolean
	 */
	public static boolean isCollectionPropertyAndAttributeEquals(CollectionAttribute attribute,
			CollectionPropertyVO property) {
		return attribute.getName().equalsIgnoreCase(property.getName());
	}

	/**
	 * check whether the collection property vo have value or not
	 * 
	 * @param property
	 * @return boolean
	 */
	public static boolean isCollectionPropertyHaveValidValue(CollectionPropertyVO property) {
		return (property != null) && property.getValue() != null;
	}
	
	/**
	 * Method which check the bearer token is valid or not
	 * 
	 * @param tokenData
	 * @param userId
	 * @return boolean
	 */
	public static boolean isBearerTokenValid(String[] tokenData, Long userId) {
		// Token data is "userId~expiryMillis" as split by decryptBearerToken; fewer than two parts
		// gives false. Non-numeric parts throw NumberFormatException.
		if (tokenData != null && tokenData.length > 1) {
			long timeFromToken = Long.parseLong(tokenData[1]);
			// The token is accepted only while the current time is strictly before the expiry.
			if (Calendar.getInstance().getTimeInMillis() < timeFromToken) {
				Long userIdFromToken = Long.parseLong(tokenData[0]);
				return userIdFromToken.equals(userId);
			}
		}
		return false;
	}
	
	/**
	 * Method which decrypts the token
	 * 
	 * @param textEncryptor
	 * @param token
	 * @return tokenData
	 */
	public static String[] decryptBearerToken(TextEncryptor textEncryptor, String token) {
		String decryptedToken = null;
		// A null or blank token returns null without calling decrypt.
		if (token != null && token.trim().length() > 0) {
			decryptedToken = textEncryptor.decrypt(token);
		}
		String[] tokenData = null;
		if (decryptedToken != null && decryptedToken.trim().length() > 0) {
			// The decrypted text is trimmed and split on "~"; for example, "42~5000" gives ["42",
			// "5000"].
			tokenData = decryptedToken.trim().split("~");
		}
		return tokenData;
	}
	/**
	 * Method which fetch the possible values of the Attribute
	 * 
	 * @param attribute
	 * @return possible values
	 */
	public static List<String> getPossibleValues(CollectionAttribute attribute) {
		// The rule is split on commas without trimming, so "A, B" yields "A" and " B".
		return Arrays.asList(attribute.getRule().split(","));
	}

	/**
	 * Method that check whether the attributeType having possible values
	 * 
	 * @param attributeType
	 * @return boolean
	 */
	public static boolean isPossibleValuesAvailable(CollectionAttributeType attributeType) {
		// Only ENUM and ENUM_MULTISELECT carry a list of possible values.
		return attributeType.equals(CollectionAttributeType.ENUM_MULTISELECT)
				|| attributeType.equals(CollectionAttributeType.ENUM);
	}

	/**
	 * Method which validate the user id
	 * 
	 * @param userId
	 */
	public static boolean isUserIdValid(Long userId) {
		return userId != null && userId > 0;
	}

	/**
	 * Method which validate the RoleName
	 * 
	 * @param roleName
	 */
	public static boolean isRoleNameValid(String roleName) {
		return roleName != null && !roleName.isEmpty();
	}

	/**
	 * Method which checks the self access
	 * 
	 * @param collectionId
	 * @param valuesMatcher
	 * @param userCount
	 * @param authTokenHandler
	 * @return boolean
	 */
	public static boolean hasSelfAccess(Long collectionId, Matcher valuesMatcher, int userCount, AuthTokenHandler authTokenHandler) {
		// Self access is considered only when the caller lacks the view privilege and exactly one
		// user was requested.
		if (!authTokenHandler.hasPrivilegeForBusinessByCollectionId("auth/view/userroles", collectionId) && userCount == 1) {
			Long userIdFromToken = authTokenHandler.getUserId();
			while (valuesMatcher.find()) {
				// Group 1 must be numeric, or NumberFormatException is thrown. The matcher is
				// consumed, and the check stops at the first user id that matches.
				Long userId = Long.valueOf(valuesMatcher.group(1));
				if (AccessControlHelper.hasSelfAccess(userIdFromToken, userId)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Method which fetches the current time in milliseconds
	 * 
	 * @return
	 */
	public static long getCurrentMilliseconds() {
		return Calendar.getInstance().getTimeInMillis();
	}
}
