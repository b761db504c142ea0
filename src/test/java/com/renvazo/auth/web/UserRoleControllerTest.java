/*
 * Drives the user role endpoints through MockMvc and watches their side effects in the user_role
 * table, the session store and the "ecomm" RabbitMQ exchange. seed defines an admin role with the
 * update, view and delete userroles privileges, a ROLE_CLERK role without privileges, and the
 * standard ROLE_REG_USER, then grants the admin role to adminId. Tests that expect events declare
 * a private queue with eventQueue before the request and read it afterwards with event. They also
 * open a session before a grant or replacement, then check through GET /sessions that the change
 * ended it.
 */
package com.renvazo.auth.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.auth.AuthTestBase;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The user role jobs: grants with their events on the "ecomm" exchange, searches, and a user's
 * roles read, replaced and removed. Access is checked in the services, not by @PreAuthorize.
 */
class UserRoleControllerTest extends AuthTestBase {

	/**
	 * Declares the per-test queues and their bindings to the "ecomm" exchange.
	 */
	@Autowired
	private RabbitAdmin rabbitAdmin;

	/**
	 * Reads the published events from those queues.
	 */
	@Autowired
	private RabbitTemplate rabbitTemplate;

	/** Holds auth/update, view and delete userroles for the business. */
	private long adminId;

	@BeforeEach
	void seed() {
		adminId = newId();
		// Only the update, view and delete userroles privileges are given, so admin calls are
		// refused wherever a check needs another privilege or a role.
		role("ROLE_USERROLE_ADMIN", businessId, "auth/update/userroles", "auth/view/userroles", "auth/delete/userroles");
		// ROLE_CLERK gets no privileges, so holding it does not let a user grant roles.
		role("ROLE_CLERK", businessId);
		// The open role is a standard role (business 0); a second definition of its name in the business
		// would make the role lookup ambiguous.
		jdbc.update("INSERT INTO role (name, business_id, collectionId, type) SELECT ?, ?, ?, ? FROM DUAL"
				+ " WHERE NOT EXISTS (SELECT 1 FROM role WHERE name = ? AND business_id = ?)", "ROLE_REG_USER", 0L, 0L, "STANDARD",
				"ROLE_REG_USER", 0L);
		// The admin role is granted in this test's collection.
		grant(adminId, "ROLE_USERROLE_ADMIN", businessId, collectionId);
	}

	@Test
	void addRolesToUsersGrantsEndsSessionsAndPublishes() throws Exception {
		long user1 = newId();
		long user2 = newId();
		// The queue is bound before the request, so the event published during it is captured.
		String queue = eventQueue("auth.userrole.added");
		String sessionId = session(user1, collectionId).get("sessionId").asText();
		addRoles(token(adminId, collectionId), "[" + userRoles(user1, "ROLE_CLERK") + "," + userRoles(user2, "ROLE_CLERK") + "]")
				.andExpect(status().isCreated());
		// Each user gets exactly one ROLE_CLERK row: 2 users give a count of 2.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM user_role WHERE user_id IN (?, ?) AND role_name = ?",
				Integer.class, user1, user2, "ROLE_CLERK"));
		// The session opened before the grant is gone after it.
		mvc.perform(get("/sessions").header("sessionId", sessionId)).andExpect(status().isNotFound());
		JsonNode added = event(queue).at("/payload/added");
		assertEquals(2, added.size());
		assertEquals("ROLE_CLERK", added.at("/0/roles/0/roleName").asText());
	}

	@Test
	void openRolesNeedNoPrivilegeProtectedAndUnknownRolesAreRefused() throws Exception {
		long caller = newId();
		long user = newId();
		// The caller holds no role at all, so only open roles can pass.
		String callerToken = token(caller, collectionId);
		String sessionId = session(user, collectionId).get("sessionId").asText();
		addRoles(callerToken, "[" + userRoles(user, "ROLE_REG_USER") + "]").andExpect(status().isCreated());
		// only open roles given: the user's session stays
		mvc.perform(get("/sessions").header("sessionId", sessionId)).andExpect(status().isOk());
		// ROLE_CLERK is not open, and the caller lacks the update privilege: 403 with AUTH_104.
		addRoles(callerToken, "[" + userRoles(user, "ROLE_CLERK") + "]").andExpect(status().isForbidden())
				.andExpect(jsonPath("$.responseCode").value("AUTH_104"));
		// an admin role is no open role: replacing a user's roles with it needs the privilege
		role("ROLE_ACCOUNT_BUYER_ADMIN", businessId);
		mvc.perform(put("/users/{userId}/roles", user).param("businessId", String.valueOf(businessId)).header(COLLECTION, collectionId)
				.header(TOKEN, callerToken).contentType(APPLICATION_JSON)
				.content("[{\"roleName\":\"ROLE_ACCOUNT_BUYER_ADMIN\",\"businessId\":" + businessId + "}]")).andExpect(status().isForbidden());
		// The admin holds the privilege, so the 404 with AUTH_106 comes from the role being
		// undefined.
		addRoles(token(adminId, collectionId), "[" + userRoles(user, "ROLE_NOT_DEFINED") + "]").andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_106"));
	}

	@Test
	void instanceRolesNeedTheSuperAdmin() throws Exception {
		long superAdmin = newId();
		grant(superAdmin, "ROLE_SUPER_ADMIN", businessId, collectionId);
		long user = newId();
		String body = "[" + userRoles(user, "ROLE_SUPER_ADMIN") + "]";
		// The userroles privileges are not enough to grant ROLE_SUPER_ADMIN; only a holder of that
		// role may.
		addRoles(token(adminId, collectionId), body).andExpect(status().isForbidden());
		addRoles(token(superAdmin, collectionId), body).andExpect(status().isCreated());
	}

	@Test
	void getRolesOfUsersByUserIdsAndPaged() throws Exception {
		long user1 = newId();
		long user2 = newId();
		grant(user1, "ROLE_CLERK", businessId, collectionId);
		grant(user2, "ROLE_CLERK", businessId, collectionId);
		// user2 has two role rows, but the results below count users, not rows.
		grant(user2, "ROLE_REG_USER", businessId, collectionId);
		String admin = token(adminId, collectionId);
		// "|" separates the user ids in the filter; both users are found, so the total and the
		// length are 2.
		mvc.perform(get("/userRoles").param("filter", "userId:" + user1 + "|" + user2).header("x-collection-id", collectionId)
				.header(TOKEN, admin)).andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "2"))
				.andExpect(jsonPath("$.length()").value(2));
		// no user filter: pages over the collection's users (admin, user1, user2)
		mvc.perform(get("/userRoles").param("page", "2").param("size", "2").header("x-collection-id", collectionId)
				.header(TOKEN, admin)).andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "3"))
				.andExpect(jsonPath("$.length()").value(1));
	}

	@Test
	void aUserReadsOnlyHisOwnRoles() throws Exception {
		long user = newId();
		long other = newId();
		grant(user, "ROLE_CLERK", businessId, collectionId);
		grant(other, "ROLE_CLERK", businessId, collectionId);
		String userToken = token(user, collectionId);
		mvc.perform(get("/userRoles").param("filter", "userId:" + user).header("x-collection-id", collectionId)
				.header(TOKEN, userToken)).andExpect(status().isOk()).andExpect(jsonPath("$[0].userId").value(user));
		// A single id of another user in the filter turns the whole request into 403.
		mvc.perform(get("/userRoles").param("filter", "userId:" + user + "|" + other).header("x-collection-id", collectionId)
				.header(TOKEN, userToken)).andExpect(status().isForbidden());
		mvc.perform(get("/users/{userId}/roles", user).header(COLLECTION, collectionId).header(TOKEN, userToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$[0].roles[0].roleName").value("ROLE_CLERK"));
		mvc.perform(get("/users/{userId}/roles", other).header(COLLECTION, collectionId).header(TOKEN, userToken))
				.andExpect(status().isForbidden());
		// with a businessId, the view privilege of that business reads, the delete privilege alone does not
		long elsewhere = newCollection(newId());
		long viewer = newId();
		long deleter = newId();
		role("ROLE_USERROLE_VIEWER", businessId, "auth/view/userroles");
		role("ROLE_USERROLE_DELETER", businessId, "auth/delete/userroles");
		grant(viewer, "ROLE_USERROLE_VIEWER", businessId, elsewhere);
		grant(deleter, "ROLE_USERROLE_DELETER", businessId, elsewhere);
		mvc.perform(get("/users/{userId}/roles", user).param("businessId", String.valueOf(businessId)).header(COLLECTION, elsewhere)
				.header(TOKEN, token(viewer, elsewhere))).andExpect(status().isOk()).andExpect(jsonPath("$[0].roles[0].roleName").value("ROLE_CLERK"));
		mvc.perform(get("/users/{userId}/roles", user).param("businessId", String.valueOf(businessId)).header(COLLECTION, elsewhere)
				.header(TOKEN, token(deleter, elsewhere))).andExpect(status().isForbidden());
	}

	@Test
	void getRolesOfUserWithoutRolesIsNotFound() throws Exception {
		// A user without role rows is answered with 400 and AUTH_109.
		mvc.perform(get("/users/{userId}/roles", newId()).header(COLLECTION, collectionId).header(TOKEN, token(adminId, collectionId)))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_109"));
	}

	@Test
	void replaceRolesOfUserEndsSessionsAndPublishes() throws Exception {
		long user = newId();
		grant(user, "ROLE_CLERK", businessId, collectionId);
		String queue = eventQueue("auth.userrole.updated");
		String sessionId = session(user, collectionId).get("sessionId").asText();
		String admin = token(adminId, collectionId);
		// The replacement answers 201, and the table keeps only ROLE_REG_USER for the user.
		replaceRoles(user, admin).andExpect(status().isCreated());
		assertEquals(List.of("ROLE_REG_USER"), jdbc.queryForList("SELECT role_name FROM user_role WHERE user_id = ?", String.class, user));
		mvc.perform(get("/sessions").header("sessionId", sessionId)).andExpect(status().isNotFound());
		// The payload lists the new role under added and the old one under removed.
		JsonNode payload = event(queue).get("payload");
		assertEquals("ROLE_REG_USER", payload.at("/added/0/roles/0/roleName").asText());
		assertEquals("ROLE_CLERK", payload.at("/removed/0/roles/0/roleName").asText());
		// User id 0 is refused with 400 and AUTH_112.
		replaceRoles(0, admin).andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_112"));
	}

	@Test
	void deleteRolesOfUser() throws Exception {
		long user = newId();
		grant(user, "ROLE_CLERK", businessId, collectionId);
		String admin = token(adminId, collectionId);
		mvc.perform(delete("/users/{userId}/roles", user).header(COLLECTION, collectionId).header(TOKEN, admin))
				.andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM user_role WHERE user_id = ?", Integer.class, user));
		// The roles are already gone, so a second delete gives 400 with AUTH_109.
		mvc.perform(delete("/users/{userId}/roles", user).header(COLLECTION, collectionId).header(TOKEN, admin))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_109"));
		// a user without the delete privilege removes his own roles
		grant(user, "ROLE_CLERK", businessId, collectionId);
		mvc.perform(delete("/users/{userId}/roles", user).header(COLLECTION, collectionId).header(TOKEN, token(user, collectionId)))
				.andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM user_role WHERE user_id = ?", Integer.class, user));
	}

	@Test
	void replaceRolesKeepsAccountsApartAndARefusalSavesNothing() throws Exception {
		long user = newId();
		grant(user, "ROLE_CLERK", businessId, collectionId);
		// The user's only row is moved to account 5; the grant after it adds a second ROLE_CLERK
		// row, which the check below expects under account 0.
		jdbc.update("UPDATE user_role SET account_id = ? WHERE user_id = ?", 5L, user);
		grant(user, "ROLE_CLERK", businessId, collectionId);
		String admin = token(adminId, collectionId);
		// Body prefix of a ROLE_CLERK entry; each use closes it with an account id and "}".
		String clerk = "{\"roleName\":\"ROLE_CLERK\",\"service\":\"auth\",\"businessId\":" + businessId + ",\"accountId\":";
		mvc.perform(put("/users/{userId}/roles", user).param("businessId", String.valueOf(businessId)).header(COLLECTION, collectionId)
				.header(TOKEN, admin).contentType(APPLICATION_JSON).content("[" + clerk + "0}," + clerk + "5}]")).andExpect(status().isCreated());
		// Entries for accounts 0 and 5 keep one row per account instead of merging them.
		assertEquals(List.of(0L, 5L), jdbc.queryForList("SELECT account_id FROM user_role WHERE user_id = ? ORDER BY account_id", Long.class, user));
		// ROLE_Aa and the undefined ROLE_BB hash alike, so the request's set keeps them in body order
		role("ROLE_Aa", businessId);
		mvc.perform(put("/users/{userId}/roles", user).param("businessId", String.valueOf(businessId)).header(COLLECTION, collectionId)
				.header(TOKEN, admin).contentType(APPLICATION_JSON).content("[{\"roleName\":\"ROLE_Aa\",\"businessId\":" + businessId
						+ "},{\"roleName\":\"ROLE_BB\",\"businessId\":" + businessId + "}]")).andExpect(status().isNotFound());
		// The 404 left the earlier two ROLE_CLERK rows as they were: a refused replacement stores
		// nothing.
		assertEquals(List.of("ROLE_CLERK", "ROLE_CLERK"), jdbc.queryForList("SELECT role_name FROM user_role WHERE user_id = ?", String.class, user));
	}

	private ResultActions addRoles(String token, String body) throws Exception {
		return mvc.perform(post("/userRoles").header("x-collection-id", collectionId).header(TOKEN, token)
				.contentType(APPLICATION_JSON).content(body));
	}

	/** Replaces the user's roles of the business with ROLE_REG_USER. */
	private ResultActions replaceRoles(long userId, String token) throws Exception {
		return mvc.perform(put("/users/{userId}/roles", userId).param("businessId", String.valueOf(businessId))
				.header(COLLECTION, collectionId).header(TOKEN, token).contentType(APPLICATION_JSON)
				.content("[{\"roleName\":\"ROLE_REG_USER\",\"businessId\":" + businessId + "}]"));
	}

	/**
	 * One entry of the add-roles body: a user with a single role of this test's business.
	 */
	private String userRoles(long userId, String roleName) {
		return "{\"userId\":" + userId + ",\"roles\":[{\"roleName\":\"" + roleName + "\",\"businessId\":" + businessId + "}]}";
	}

	/** @return a new auto-delete queue bound to the "ecomm" exchange with the routing key */
	private String eventQueue(String routingKey) {
		// The arguments make the queue non-durable, exclusive and auto-delete; the random name
		// keeps tests from sharing a queue.
		Queue queue = new Queue("auth-test-" + UUID.randomUUID(), false, true, true);
		rabbitAdmin.declareQueue(queue);
		// A topic binding with the exact routing key receives only that kind of event.
		rabbitAdmin.declareBinding(BindingBuilder.bind(queue).to(new TopicExchange("ecomm")).with(routingKey));
		return queue.getName();
	}

	/** @return the body of the first event on the queue for this test's collection */
	private JsonNode event(String queue) throws Exception {
		// Each receive waits up to 5000 ms; a null result ends the loop, and so the search.
		for (Message message; (message = rabbitTemplate.receive(queue, 5000)) != null;) {
			// Both sides go through String.valueOf, so the header matches whether it arrives as a
			// number or a string; events of other collections are skipped.
			if (String.valueOf(collectionId).equals(String.valueOf(message.getMessageProperties().getHeaders().get("x-collection-id")))) {
				return json.readTree(message.getBody());
			}
		}
		// fail throws an AssertionFailedError; its generic return type lets the call stand as the
		// return value.
		return fail("no event for collection " + collectionId);
	}
}
