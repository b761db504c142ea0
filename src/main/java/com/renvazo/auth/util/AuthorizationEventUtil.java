package com.renvazo.auth.util;

import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.event.UserRolesEventPayLoad;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.core.event.Message;
import com.renvazo.core.util.CastUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageProperties;

/**
 * This class is used for authorization event util
 * 
 *
 */
public final class AuthorizationEventUtil {

	/**
	 * private constructor
	 */
	private AuthorizationEventUtil() {
		// private constructor
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorizationEventUtil.class);

	/**
	 * Publishes the given message with collection, store and business headers
	 * 
	 * @param amqpTemplate
	 * @param authMessage
	 * @param routingKey
	 * @param collection
	 * @param storeId
	 */
	public static <T> void sendingNotificationForUser(AmqpTemplate amqpTemplate, Message<T> authMessage, String routingKey, Collection collection, long storeId) {
		// Only AmqpException is caught and logged, so callers are not told whether the event was
		// published.
		try {
			MessageProperties msgProperties = new MessageProperties();
			// These headers carry routing context apart from the JSON body.
			msgProperties.setHeader("x-collection-id", collection.getId());
			msgProperties.setHeader("x-store-id", storeId);
			msgProperties.setHeader("x-business-id", collection.getBusinessId());
			// The body is the message serialized to JSON and encoded as UTF-8 bytes.
			org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(CastUtil.toJSON(authMessage).getBytes(StandardCharsets.UTF_8), msgProperties);
			// Every event goes to the "ecomm" exchange; the routing key selects the event type.
			amqpTemplate.convertAndSend("ecomm", routingKey, message);
		} catch (AmqpException e) {
			LOGGER.error("Error while publishing event to topic in user", e);
		}
	}

	/**
	 * This method is used to build event data while adding the data
	 * 
	 * @param amqpTemplate
	 * @param userroles
	 * @param collectionVO
	 * @param authToken
	 * @param storeId
	 */
	public static void buildEventData(AmqpTemplate amqpTemplate, List<UserRolesVO> userroles, CollectionVO collectionVO, String authToken, long storeId) {

		// Only added roles are sent; the removed and updated lists are empty rather than null.
		UserRolesEventPayLoad userRolesEventPayload = new UserRolesEventPayLoad(userroles, new ArrayList<>(), new ArrayList<>());
		Message<UserRolesEventPayLoad> authMessage = new Message<>("notification", "AUTH", userRolesEventPayload);
		authMessage.setAuthToken(authToken);
		// The headers take the collection id and business id from the Collection built from the
		// VO.
		sendingNotificationForUser(amqpTemplate, authMessage, "auth.userrole.added", new Collection(collectionVO, 0L, 0L), storeId);

	}

	/**
	 * This method is used to build the event data while updating the data
	 * 
	 * @param amqpTemplate
	 * @param addedUserroles
	 * @param removedUserroles
	 * @param updatedUserRoles
	 * @param collection
	 * @param authToken
	 * @param storeId
	 */
	public static void buildEventData(AmqpTemplate amqpTemplate, List<UserRolesVO> addedUserroles,
			List<UserRolesVO> removedUserroles, List<UserRolesVO> updatedUserRoles, Collection collection,
			String authToken, long storeId) {

		// All three lists are passed through as given, so receivers get whatever the caller
		// supplies, including null.
		UserRolesEventPayLoad userRolesEventPayload = new UserRolesEventPayLoad(addedUserroles, removedUserroles, updatedUserRoles);
		Message<UserRolesEventPayLoad> authMessage = new Message<>("notification", "AUTH", userRolesEventPayload);
		authMessage.setAuthToken(authToken);
		sendingNotificationForUser(amqpTemplate, authMessage, "auth.userrole.updated", collection, storeId);
	}
}
