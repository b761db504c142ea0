/*
 * Runs the /privileges endpoints as a ROLE_AUTH_ADMIN token made before each test, passing
 * businessId as a request parameter. Privileges are made through create, which posts service auth,
 * level 2 and description d for the given entity and action. Tests check results both in the
 * answers and directly in the privilege table. Entity names are built from newId, so rows from
 * other tests do not collide under the rule that service, action and entity name a single
 * privilege.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.auth.AuthTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The privilege catalogue (/privileges): its jobs, done by an auth admin of the business, and the
 * rules they rest on. Entities carry a fresh id, since privileges are shared by all businesses.
 */
class PrivilegeControllerTest extends AuthTestBase {

	/**
	 * Token of the auth admin of the test business.
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		adminToken = tokenWithRole("ROLE_AUTH_ADMIN");
	}

	@Test
	void listsPrivilegesByFilter() throws Exception {
		String entity = "e" + newId();
		create(entity, "view");
		// Two privileges share the entity, so the filter below matches both.
		create(entity, "update");
		// Filtering on entity:<name> finds the two rows; offset 1 with limit 5 skips the first and
		// returns one.
		mvc.perform(get("/privileges").param("businessId", String.valueOf(businessId)).param("filter", "entity:" + entity)
				.param("offset", "1").param("limit", "5").header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].entity").value(entity));
	}

	@Test
	void createsPrivilege() throws Exception {
		String entity = "e" + newId();
		// The level is 2 because create always sends 2.
		create(entity, "view").andExpect(status().isCreated()).andExpect(jsonPath("$.entity").value(entity))
				.andExpect(jsonPath("$.action").value("view")).andExpect(jsonPath("$.level").value(2));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM privilege WHERE service = ? AND action = ? AND entity = ?",
				Integer.class, "auth", "view", entity));
	}

	@Test
	void readsPrivilege() throws Exception {
		String entity = "e" + newId();
		long id = id(create(entity, "view"));
		mvc.perform(get("/privileges/" + id).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$.id").value(id)).andExpect(jsonPath("$.entity").value(entity));
	}

	@Test
	void replacesPrivilege() throws Exception {
		long id = id(create("e" + newId(), "view"));
		// A PUT replaces every field; the entity x<id> differs from the one created, and the table
		// check shows it was stored.
		mvc.perform(put("/privileges/" + id).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content("{\"service\":\"auth\",\"action\":\"update\",\"entity\":\"x" + id + "\",\"level\":7}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.action").value("update")).andExpect(jsonPath("$.level").value(7));
		assertEquals("x" + id, jdbc.queryForObject("SELECT entity FROM privilege WHERE id = ?", String.class, id));
	}

	@Test
	void deletesPrivilege() throws Exception {
		long id = id(create("e" + newId(), "view"));
		mvc.perform(delete("/privileges/" + id).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isOk());
		// After the delete a read gives 404 AUTH_106.
		mvc.perform(get("/privileges/" + id).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("AUTH_106"));
	}

	/** Service, action and entity name one privilege: the same three again are refused, another entity is not. */
	@Test
	void privilegeIsNamedByServiceActionAndEntity() throws Exception {
		String entity = "e" + newId();
		create(entity, "view").andExpect(status().isCreated());
		// The duplicate is refused with AUTH_102, the code a missing field also gets.
		create(entity, "view").andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// Only the entity differs, and that is enough for a new privilege.
		create(entity + "s", "view").andExpect(status().isCreated());
		// The refused duplicate added no row.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM privilege WHERE entity = ?", Integer.class, entity));
	}

	/** A privilege of the business opens only its own action; a plain user and another business's admin get 403. */
	@Test
	void forbiddenWithoutRoleOrPrivilegeOfTheBusiness() throws Exception {
		long viewerId = newId();
		// The viewer's role holds only auth/viewall/privileges.
		role("ROLE_PRIVILEGE_VIEWER", businessId, "auth/viewall/privileges");
		grant(viewerId, "ROLE_PRIVILEGE_VIEWER", businessId, collectionId);
		String viewer = token(viewerId, collectionId);
		mvc.perform(get("/privileges").param("businessId", String.valueOf(businessId)).param("limit", "1").header(TOKEN, viewer))
				.andExpect(status().isOk());
		// Listing works, but creating needs a privilege the viewer lacks: 403 AUTH_104.
		mvc.perform(post("/privileges").param("businessId", String.valueOf(businessId)).header(TOKEN, viewer)
				.contentType(MediaType.APPLICATION_JSON).content("{\"service\":\"auth\",\"action\":\"view\",\"entity\":\"e" + newId() + "\"}"))
				.andExpect(status().isForbidden()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));

		long userId = newId();
		// A user with only ROLE_REG_USER is refused with 403 even for an id that does not exist,
		// so the privilege check comes before the lookup.
		grant(userId, "ROLE_REG_USER", businessId, collectionId);
		mvc.perform(get("/privileges/" + Long.MAX_VALUE).param("businessId", String.valueOf(businessId)).header(TOKEN, token(userId, collectionId)))
				.andExpect(status().isForbidden());
		// The admin of this business naming another business is refused with 403.
		mvc.perform(delete("/privileges/" + Long.MAX_VALUE).param("businessId", String.valueOf(newId())).header(TOKEN, adminToken))
				.andExpect(status().isForbidden());
	}

	@Test
	void checkedInputErrors() throws Exception {
		// A create without an entity and a replace without an action are both refused with 400
		// AUTH_102.
		mvc.perform(post("/privileges").param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content("{\"service\":\"auth\",\"action\":\"view\",\"level\":1}"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		long id = id(create("e" + newId(), "view"));
		mvc.perform(put("/privileges/" + id).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content("{\"service\":\"auth\",\"entity\":\"x\"}"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// A PUT on id 0 gets 400, while a DELETE of a missing id gets 404 AUTH_106.
		mvc.perform(put("/privileges/0").param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content("{\"service\":\"auth\",\"action\":\"view\",\"entity\":\"x\"}"))
				.andExpect(status().isBadRequest());
		mvc.perform(delete("/privileges/" + Long.MAX_VALUE).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("AUTH_106"));
	}

	private ResultActions create(String entity, String action) throws Exception {
		// Entity and action are inserted into the JSON as they stand; service, level and
		// description are fixed.
		return mvc.perform(post("/privileges").param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON)
				.content("{\"service\":\"auth\",\"action\":\"" + action + "\",\"entity\":\"" + entity + "\",\"level\":2,\"description\":\"d\"}"));
	}
}
