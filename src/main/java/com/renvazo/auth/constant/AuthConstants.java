package com.renvazo.auth.constant;

import java.util.HashSet;
import java.util.Set;

/**
 * Constants used across Auth services.
 *
 */
public final class AuthConstants {

	private AuthConstants() {
        //Constant class
    }

	/**
	 * AUTH constans that are used for authentication and authorization services.
	 */

	//Common constants to extract more than one value from request header / or entity.
	public static final String PROP_SPILITTER = "~";

	//Total count returned in each response from service.
	public static final String X_TOTAL_COUNT = "X-Total-Count";
	
	//Request header property that holds collection id.
	public static final String HEADER_X_COLLECTION_ID = "x-collection-id";
	
	//Request header property that holds business id.
	public static final String HEADER_X_BUSINESS_ID = "x-business-id";
	
	//Request header property that holds store id.
	public static final String HEADER_X_STORE_ID = "x-store-id";
	
	//Messaging constants
	public static final String AUTH_EXCHANGE_TOPIC = "ecomm";
	public static final String AUTH_USERROLE_ADDED_ROUTING_KEY = "auth.userrole.added";
	public static final String AUTH_USERROLE_UPDATED_ROUTING_KEY = "auth.userrole.updated";

    //Config variables and default values
	public static final String AUTH_EXPIRY_TIME_MINS = "authExpiryTimeMins";
	public static final long AUTH_EXPIRY_TIME_IN_MINS = 60;
	public static final String REFRESH_TOKEN_EXPIRY_TIME_MINS = "refreshTokenExpiryTimeMins";
	public static final long REFRESH_TOKEN_EXPIRY_TIME_IN_MINS = (60 * 4);
	public static final String GUEST_AUTH_EXPIRY_TIME_MINS = "guestUserAuthExpiryTimeMins";
	public static final long GUEST_AUTH_EXPIRY_TIME_IN_MINS = (60 * 24 * 7);
	
	public static final String UNDER_SCORE = "_";
	
	public static final String CACHE_KEY_DELIMITER = "::";

	//Messaging constants
	public static final String MESSAGE_SENDER_AUTH = "AUTH";
	public static final String MESSAGE_TYPE_NOTIFICATION = "notification";
	
	public static final String TOKEN_SIGNED_RESPONSE_ALGORITHM = "HS512";
	public static final int CLIENT_SECRET_EXPIRY_YEARS = 3;

	public static Set<String> getDefaultApplicationTypes() {
		HashSet<String> apptypes = new HashSet<String>();
		apptypes.add("web");
		apptypes.add("native");
		return apptypes;
	}
	
	public static final String TOKEN_EXPIRE_TIME_CACHE_KEY_PREFIX = "tokenExpireTime";
	public static final String GUEST_USER_TOKEN_EXPIRE_TIME_CACHE_KEY_PREFIX = "guestUserTokenExpireTime";

}
