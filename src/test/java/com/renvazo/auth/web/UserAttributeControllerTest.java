/*
 * Drives the /userattributes endpoints through MockMvc as a user whose role holds all five
 * userattributes privileges. seed makes that role and its token before each test, and inserts a
 * privilege row whose id every created attribute points to. create posts a body made by attribute
 * with the value "v1", and createdId takes the id from its 201 response, so read, replace and
 * delete tests each work on a row they just made.
 */
package com.renvazo.auth.web;

import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.auth.AuthTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The user attribute jobs: a value of a user for a privilege, created once per pair, listed, read,
 * replaced and deleted by a holder of the auth/<action>/userattributes privileges.
 */
class UserAttributeControllerTest extends AuthTestBase {

	/**
	 * Token of a fresh user holding ROLE_USERATTRIBUTE_ADMIN in the collection, remade before
	 * every test.
	 */
	private String adminToken;

	/**
	 * Id of the privilege row inserted by seed; created attributes refer to it.
	 */
	private long privilegeId;

	@BeforeEach
	void seed() throws Exception {
		role("ROLE_USERATTRIBUTE_ADMIN", businessId, "auth/create/userattributes", "auth/viewall/userattributes",
				"auth/view/userattributes", "auth/update/userattributes", "auth/delete/userattributes");
		adminToken = tokenWithRole("ROLE_USERATTRIBUTE_ADMIN");
		// The entity name gets a newId() suffix, so each seed inserts a row with its own entity
		// name.
		jdbc.update("INSERT INTO privilege (service, action, entity, level, conditionFlag) VALUES (?, ?, ?, ?, ?)", "catalog",
				"view", "items" + newId(), 1L, false);
		// LAST_INSERT_ID() returns the key generated by the insert just above.
		privilegeId = jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
	}

	@Test
	void createUserAttributeOncePerUserAndPrivilege() throws Exception {
		long userId = newId();
		create(userId, privilegeId, adminToken).andExpect(status().isCreated()).andExpect(jsonPath("$.userId").value(userId))
				.andExpect(jsonPath("$.attribueValue").value("v1"));
		// Same user and privilege a second time: the pair may exist only once, so the request is
		// refused with 400 and AUTH_102.
		create(userId, privilegeId, adminToken).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// Long.MAX_VALUE serves as a privilege id with no row behind it, which yields 404.
		create(userId, Long.MAX_VALUE, adminToken).andExpect(status().isNotFound());
		// A fresh user's token without the admin role gets 403.
		create(newId(), privilegeId, token(newId(), collectionId)).andExpect(status().isForbidden());
	}

	@Test
	void listUserAttributes() throws Exception {
		long userId = newId();
		create(userId, privilegeId, adminToken).andExpect(status().isCreated());
		// The filter "userId:<id>" narrows the list to this test's user, so exactly one row is
		// expected.
		mvc.perform(get("/userattributes").param("filter", "userId:" + userId).header(COLLECTION, collectionId)
				.header(TOKEN, adminToken)).andExpect(status().isOk()).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].privilegeId").value(privilegeId));
	}

	@Test
	void readUserAttribute() throws Exception {
		long id = createdId(newId());
		mvc.perform(get("/userattributes/{id}", id).header(COLLECTION, collectionId).header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$.attribueValue").value("v1"));
	}

	@Test
	void replaceUserAttribute() throws Exception {
		long id = createdId(newId());
		long userId = newId();
		// The PUT changes both the user and the value; the GET after it shows that both were
		// stored.
		mvc.perform(put("/userattributes/{id}", id).header(COLLECTION, collectionId).header(TOKEN, adminToken)
				.contentType(APPLICATION_JSON).content(attribute(userId, privilegeId, "v2"))).andExpect(status().isOk());
		mvc.perform(get("/userattributes/{id}", id).header(COLLECTION, collectionId).header(TOKEN, adminToken))
				.andExpect(jsonPath("$.userId").value(userId)).andExpect(jsonPath("$.attribueValue").value("v2"));
	}

	@Test
	void deleteUserAttribute() throws Exception {
		long id = createdId(newId());
		// After the delete, a read of the same id must return 404.
		mvc.perform(delete("/userattributes/{id}", id).header(COLLECTION, collectionId).header(TOKEN, adminToken))
				.andExpect(status().isOk());
		mvc.perform(get("/userattributes/{id}", id).header(COLLECTION, collectionId).header(TOKEN, adminToken))
				.andExpect(status().isNotFound());
	}

	private ResultActions create(long userId, long privilege, String token) throws Exception {
		return mvc.perform(post("/userattributes").header(COLLECTION, collectionId).header(TOKEN, token)
				.contentType(APPLICATION_JSON).content(attribute(userId, privilege, "v1")));
	}

	private long createdId(long userId) throws Exception {
		return body(create(userId, privilegeId, adminToken).andExpect(status().isCreated())).get("id").asLong();
	}

	private static String attribute(long userId, long privilege, String value) {
		// The value goes into the JSON without escaping, so it must not contain quotes or
		// backslashes.
		return "{\"userId\":" + userId + ",\"privilegeId\":" + privilege + ",\"attribueValue\":\"" + value + "\"}";
	}
}
