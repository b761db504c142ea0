/*
 * Checks the role endpoints (/roles) as an auth admin of a fresh collection: creation that reuses
 * or creates privileges, reads, paging and filtering, replace versus extend, deletion, links to
 * privilege sets, the collection boundary, and how a granted role's privileges show up in a user's
 * JWT. as() adds the admin token, collection header and JSON type to every admin request; the
 * admin token is set anew before each test. role() creates through the API and demands a 201,
 * while privilegeSet() and the foreign role are inserted with SQL and read back through
 * LAST_INSERT_ID(). Assertions combine JSON paths, headers such as X-Total-Count, and direct table
 * counts.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.auth.AuthTestBase;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Roles (/roles) and their privilege sets: the jobs, done by an auth admin of a fresh collection,
 * and the rules they rest on.
 */
class RoleControllerTest extends AuthTestBase {

	/**
	 * Reassigned before each test and attached to requests only by as().
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		adminToken = tokenWithRole("ROLE_AUTH_ADMIN");
	}

	@Test
	void createsRoleFindingOrCreatingItsPrivileges() throws Exception {
		// A unique entity, so the privilege count below sees only this test's rows.
		String entity = "e" + newId();
		long roleId = role("{\"name\":\"ROLE_READER\",\"privileges\":[" + privilege("view", entity) + "]}");
		// The id of the view privilege created for ROLE_READER, read from the role_privilege join
		// table.
		long privilegeId = jdbc.queryForObject("SELECT privilege_id FROM role_privilege WHERE role_id = ?", Long.class, roleId);
		// The body names that privilege once by id and again by its fields, plus a new update
		// privilege; containsInAnyOrder with two items shows the view privilege appears only once
		// on the role.
		mvc.perform(as(post("/roles")).content("{\"name\":\"ROLE_WRITER\",\"privileges\":[{\"id\":" + privilegeId + "},"
				+ privilege("view", entity) + "," + privilege("update", entity) + "]}")).andExpect(status().isCreated())
				.andExpect(jsonPath("$.name").value("ROLE_WRITER")).andExpect(jsonPath("$.collectionId").value(collectionId))
				.andExpect(jsonPath("$.privileges[*].action", containsInAnyOrder("view", "update")));
		// Two rows for the entity (view and update) show the view privilege was found and reused,
		// not stored again.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM privilege WHERE entity = ?", Integer.class, entity));
		// An empty name is refused with 400 and AUTH_107.
		mvc.perform(as(post("/roles")).content("{\"name\":\"\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_107"));
	}

	@Test
	void readsRoleAloneOrWithItsPrivileges() throws Exception {
		long roleId = role("{\"name\":\"ROLE_READER\",\"privileges\":[" + privilege("view", "roles") + "]}");
		// Without loadPrivileges the privileges key is absent from the JSON.
		mvc.perform(as(get("/roles/" + roleId))).andExpect(status().isOk()).andExpect(jsonPath("$.name").value("ROLE_READER"))
				.andExpect(jsonPath("$.privileges").doesNotExist());
		mvc.perform(as(get("/roles/" + roleId)).param("loadPrivileges", "true")).andExpect(status().isOk())
				.andExpect(jsonPath("$.privileges[0].entity").value("roles"));
	}

	/**
	 * Offset/limit, page/size, page/limit and an offset alone page the roles of the header's
	 * collection.
	 */
	@Test
	void listsRolesOfTheCollectionByPage() throws Exception {
		role("{\"name\":\"ROLE_A\"}");
		role("{\"name\":\"ROLE_B\"}");
		role("{\"name\":\"ROLE_C\"}");
		// ROLE_D sits in another collection of the same business, so the totals of 3 and 2 below
		// show it is left out.
		jdbc.update("INSERT INTO role (name, business_id, collectionId, type) VALUES (?, ?, ?, ?)", "ROLE_D", 0L, newCollection(businessId), "STANDARD");
		// Sorted by name the roles are A, B, C; offset 2 with limit 2 leaves only ROLE_C, and
		// X-Total-Count still counts all 3.
		mvc.perform(as(get("/roles")).param("offset", "2").param("limit", "2").param("sort", "name")).andExpect(status().isOk())
				.andExpect(header().string("X-Total-Count", "3")).andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_C")));
		// Sorted descending the roles are C, B, A; page 2 of size 2 holds only ROLE_A, so pages
		// count from 1.
		mvc.perform(as(get("/roles")).param("page", "2").param("size", "2").param("sort", "name,DESC")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_A")));
		// The filter name:A|C matches two roles, and the total header follows the filter.
		mvc.perform(as(get("/roles")).param("filter", "name:A|C")).andExpect(status().isOk())
				.andExpect(header().string("X-Total-Count", "2")).andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_A", "ROLE_C")));
		// limit serves as the page size when paired with page: page 2 of two roles sorted
		// ascending is ROLE_C.
		mvc.perform(as(get("/roles")).param("page", "2").param("limit", "2").param("sort", "name")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_C")));
		// This makes eleven roles, which sort as A, B, C, E0 to E7; the eleventh by name is
		// ROLE_E7.
		for (int i = 0; i < 8; i++) {
			role("{\"name\":\"ROLE_E" + i + "\"}");
		}
		// Without a limit the offset counts in the default page size, 10 when privileges are loaded.
		mvc.perform(as(get("/roles")).param("offset", "10").param("loadPrivileges", "true").param("sort", "name")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_E7")));
	}

	/** PUT replaces the role's privileges, PATCH adds to them; neither may take a reserved name. */
	@Test
	void replacesOrExtendsRole() throws Exception {
		long roleId = role("{\"name\":\"ROLE_EDITOR\",\"privileges\":[" + privilege("view", "roles") + "]}");
		// PUT sends only the update privilege, and the read below shows the view privilege is
		// gone.
		mvc.perform(as(put("/roles/" + roleId)).content("{\"name\":\"ROLE_EDITOR\",\"description\":\"edits\",\"privileges\":["
				+ privilege("update", "roles") + "]}")).andExpect(status().isOk()).andExpect(jsonPath("$.description").value("edits"));
		mvc.perform(as(get("/roles/" + roleId)).param("loadPrivileges", "true"))
				.andExpect(jsonPath("$.privileges[*].action", containsInAnyOrder("update")));
		// PATCH sends only a delete privilege and no name; the name stays and update is kept
		// beside delete.
		mvc.perform(as(patch("/roles/" + roleId)).content("{\"privileges\":[" + privilege("delete", "roles") + "]}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("ROLE_EDITOR"))
				.andExpect(jsonPath("$.privileges[*].action", containsInAnyOrder("update", "delete")));
		// ROLE_GUEST is refused as a name by PUT with the same code as an empty name.
		mvc.perform(as(put("/roles/" + roleId)).content("{\"name\":\"ROLE_GUEST\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_107"));
		// ROLE_SUPER_ADMIN is refused by PATCH in the same way.
		mvc.perform(as(patch("/roles/" + roleId)).content("{\"name\":\"ROLE_SUPER_ADMIN\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_107"));
	}

	@Test
	void deletesRole() throws Exception {
		long roleId = role("{\"name\":\"ROLE_OLD\",\"privileges\":[" + privilege("view", "roles") + "]}");
		mvc.perform(as(delete("/roles/" + roleId))).andExpect(status().isOk());
		// After the delete, a read of the same id gives 404.
		mvc.perform(as(get("/roles/" + roleId))).andExpect(status().isNotFound());
	}

	@Test
	void linksListsAndUnlinksPrivilegeSets() throws Exception {
		long roleId = role("{\"name\":\"ROLE_EDITOR\"}");
		long readers = privilegeSet("readers", collectionId);
		long writers = privilegeSet("writers", collectionId);
		// Both sets are linked in one request.
		mvc.perform(as(post("/roles/" + roleId + "/privilegesets")).content("[" + readers + "," + writers + "]")).andExpect(status().isOk());
		long editors = privilegeSet("editors", collectionId);
		// A set already on the role, or not on it, refuses the whole request, and the role keeps its sets.
		mvc.perform(as(post("/roles/" + roleId + "/privilegesets")).content("[" + editors + "," + readers + "]")).andExpect(status().isBadRequest());
		mvc.perform(as(delete("/roles/" + roleId + "/privilegesets")).content("[" + writers + "," + editors + "]")).andExpect(status().isBadRequest());
		// Neither refusal changed the links: editors was not added and writers was not removed.
		mvc.perform(as(get("/roles/" + roleId + "/privilegesets"))).andExpect(jsonPath("$[*].name", containsInAnyOrder("readers", "writers")));
		// An empty list is refused with AUTH_102.
		mvc.perform(as(post("/roles/" + roleId + "/privilegesets")).content("[]")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// Removing only writers leaves readers linked.
		mvc.perform(as(delete("/roles/" + roleId + "/privilegesets")).content("[" + writers + "]")).andExpect(status().isOk());
		mvc.perform(as(get("/roles/" + roleId + "/privilegesets"))).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("readers")));
	}

	/** A role or a privilege set of another collection is refused, and the role is left as it was. */
	@Test
	void roleOfAnotherCollectionIsForbidden() throws Exception {
		// A second collection of the same business, so only the collection differs.
		long otherCollectionId = newCollection(businessId);
		// Inserted with SQL so the role exists outside the header's collection.
		jdbc.update("INSERT INTO role (name, business_id, collectionId, type) VALUES (?, ?, ?, ?)", "ROLE_OTHER", 0L, otherCollectionId, "STANDARD");
		// The id just inserted on this connection.
		long otherRoleId = jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
		mvc.perform(as(get("/roles/" + otherRoleId))).andExpect(status().isForbidden());
		mvc.perform(as(put("/roles/" + otherRoleId)).content("{\"name\":\"ROLE_MINE\"}")).andExpect(status().isForbidden());
		mvc.perform(as(patch("/roles/" + otherRoleId)).content("{\"name\":\"ROLE_MINE\"}")).andExpect(status().isForbidden());
		mvc.perform(as(delete("/roles/" + otherRoleId))).andExpect(status().isForbidden());
		// The refused PUT, PATCH and DELETE left the role and its name as they were.
		assertEquals("ROLE_OTHER", jdbc.queryForObject("SELECT name FROM role WHERE id = ?", String.class, otherRoleId));
		long roleId = role("{\"name\":\"ROLE_EDITOR\"}");
		// Linking a set of the other collection to a role of this collection is refused with 403.
		mvc.perform(as(post("/roles/" + roleId + "/privilegesets")).content("[" + privilegeSet("theirs", otherCollectionId) + "]"))
				.andExpect(status().isForbidden());
	}

	/**
	 * A user given the role gets its privileges in the next session's JWT; they let him through an
	 * endpoint guarded by one of them and no further.
	 */
	@Test
	void rolePrivilegesReachTheSession() throws Exception {
		long roleId = role("{\"name\":\"ROLE_VIEWER\",\"privileges\":[" + privilege("view", "roles") + "]}");
		long userId = newId();
		grant(userId, "ROLE_VIEWER", businessId, collectionId);
		String userToken = token(userId, collectionId);
		// The JWT payload is its second dot-separated part, base64url encoded, so it is decoded to
		// plain text.
		String claims = new String(Base64.getUrlDecoder().decode(userToken.split("\\.")[1]), StandardCharsets.UTF_8);
		// The claims hold the role's privilege as service/action/entity.
		assertTrue(claims.contains("auth/view/roles"), claims);
		// The view privilege lets the user read the role with his own token.
		mvc.perform(get("/roles/" + roleId).header(COLLECTION, collectionId).header(TOKEN, userToken)).andExpect(status().isOk());
		// Deleting needs a privilege he was not given, so it is refused with AUTH_104.
		mvc.perform(delete("/roles/" + roleId).header(COLLECTION, collectionId).header(TOKEN, userToken)).andExpect(status().isForbidden())
				.andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	private MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request) {
		return request.header(COLLECTION, collectionId).header(TOKEN, adminToken).contentType(MediaType.APPLICATION_JSON);
	}

	/** @return the id of the role created through POST /roles from the JSON body */
	private long role(String body) throws Exception {
		// The 201 is asserted before the id is read from the response body.
		return body(mvc.perform(as(post("/roles")).content(body)).andExpect(status().isCreated())).get("id").asLong();
	}

	private static String privilege(String action, String entity) {
		// Values are spliced into the JSON unescaped, so callers pass plain words.
		return "{\"service\":\"auth\",\"action\":\"" + action + "\",\"entity\":\"" + entity + "\"}";
	}

	private long privilegeSet(String name, long setCollectionId) {
		jdbc.update("INSERT INTO privilegeset (name, description, collectionId) VALUES (?, ?, ?)", name, "test set", setCollectionId);
		// Reads the id on the connection that just did the insert.
		return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
	}
}
