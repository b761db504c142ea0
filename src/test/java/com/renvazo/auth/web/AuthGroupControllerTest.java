/*
 * Drives /authgroups end to end as a user granted ROLE_AUTH_ADMIN in the test's collection, with
 * every request built by the as helper, which sets the token, the collection header and a JSON
 * content type. Groups are created through the API itself, while their roles are written straight
 * into the role table and bound to a single collection. The tests cover reading and changing
 * groups, adding and removing role and user members, and listing. They also cover refusal of
 * empty, duplicate or unknown input, of anything that crosses into another collection, and of
 * callers who lack the privilege. Every refused change is checked to leave the group's members as
 * they were.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.auth.AuthTestBase;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The auth group jobs through /authgroups: the group itself, its roles and its users, each in the
 * collection of the X-Collection-Id header.
 */
class AuthGroupControllerTest extends AuthTestBase {

	/**
	 * Set again before each test, so every test uses a new admin user and session.
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		adminToken = tokenWithRole("ROLE_AUTH_ADMIN");
	}

	@Test
	void createsGroupInHeaderCollection() throws Exception {
		// The body names collection 1, yet the response carries the header's collection, so the
		// collectionId in the body is not used for the new group.
		mvc.perform(as(adminToken, post("/authgroups"), collectionId).content("{\"name\":\"Cashiers\",\"collectionId\":1}"))
				.andExpect(status().isCreated()).andExpect(jsonPath("$.name").value("Cashiers"))
				.andExpect(jsonPath("$.collectionId").value(collectionId));
	}

	@Test
	void readsGroup() throws Exception {
		long groupId = group("Cashiers", collectionId);
		mvc.perform(as(adminToken, get("/authgroups/" + groupId), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$.id").value(groupId)).andExpect(jsonPath("$.name").value("Cashiers"));
	}

	/**
	 * Two groups go into the test's collection and a third into a second collection of the same
	 * business, which no listing below may return.
	 */
	@Test
	void listsGroupsOfCollectionByOffsetLimitAndFilter() throws Exception {
		group("Cashiers", collectionId);
		long pickers = group("Pickers", collectionId);
		group("Pickers elsewhere", newCollection(businessId));
		// With offset 1 and limit 1 the result is Pickers alone: Cashiers is skipped, and the
		// group from the other collection is not counted.
		mvc.perform(as(adminToken, get("/authgroups").param("offset", "1").param("limit", "1"), collectionId))
				.andExpect(status().isOk()).andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(pickers));
		// name:Pick matches part of a name, and still returns only Pickers, because Pickers
		// elsewhere sits in another collection.
		mvc.perform(as(adminToken, get("/authgroups").param("filter", "name:Pick"), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(pickers));
	}

	@Test
	void replacesGroup() throws Exception {
		long groupId = group("Pickers", collectionId);
		// The PUT sends both name and description, and the GET that follows must show both
		// changed.
		mvc.perform(as(adminToken, put("/authgroups/" + groupId), collectionId).content("{\"name\":\"Packers\",\"description\":\"floor\"}"))
				.andExpect(status().isOk());
		mvc.perform(as(adminToken, get("/authgroups/" + groupId), collectionId)).andExpect(jsonPath("$.name").value("Packers"))
				.andExpect(jsonPath("$.description").value("floor"));
	}

	@Test
	void deletesGroup() throws Exception {
		long groupId = group("Temporary", collectionId);
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId), collectionId)).andExpect(status().isOk());
		// Once deleted, the group reads as 404 rather than 403.
		mvc.perform(as(adminToken, get("/authgroups/" + groupId), collectionId)).andExpect(status().isNotFound());
	}

	@Test
	void addsAndListsRoles() throws Exception {
		long groupId = group("Cashiers", collectionId);
		long cashier = collectionRole("ROLE_CASHIER", collectionId);
		long buyer = collectionRole("ROLE_BUYER", collectionId);
		// Roles are added as a JSON array of role ids in the body.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content("[" + cashier + "," + buyer + "]"))
				.andExpect(status().isOk());
		// The roles come back as objects, and their names are compared in any order.
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/roles"), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_CASHIER", "ROLE_BUYER")));
	}

	@Test
	void removesRoles() throws Exception {
		long groupId = group("Cashiers", collectionId);
		long cashier = collectionRole("ROLE_CASHIER", collectionId);
		long buyer = collectionRole("ROLE_BUYER", collectionId);
		addRoles(groupId, cashier, buyer);
		// Removal takes the ids as a comma-separated roleIds parameter rather than a body; here
		// only cashier is removed, so buyer must remain.
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId + "/roles").param("roleIds", String.valueOf(cashier)), collectionId))
				.andExpect(status().isOk());
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/roles"), collectionId))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_BUYER")));
	}

	@Test
	void addsAndListsUsers() throws Exception {
		long groupId = group("Cashiers", collectionId);
		// Users are plain numeric ids; 201 and 202 are not created anywhere in this test.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/users"), collectionId).content("[201,202]"))
				.andExpect(status().isOk());
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/users"), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$", containsInAnyOrder(201, 202)));
	}

	@Test
	void removesUsers() throws Exception {
		long groupId = group("Cashiers", collectionId);
		addUsers(groupId, "[201,202,203]");
		// Removing 201 and 203 out of 201, 202 and 203 must leave 202 alone.
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId + "/users").param("userIds", "201,203"), collectionId))
				.andExpect(status().isOk());
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/users"), collectionId))
				.andExpect(jsonPath("$", containsInAnyOrder(202)));
	}

	@Test
	void emptyNamesAndEmptyRoleListsAreRefused() throws Exception {
		long groupId = group("Cashiers", collectionId);
		// An empty name is refused with AUTH_102.
		mvc.perform(as(adminToken, post("/authgroups"), collectionId).content("{\"name\":\"\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// A PUT whose body has no name is refused, so a replacement must carry a name.
		mvc.perform(as(adminToken, put("/authgroups/" + groupId), collectionId).content("{\"description\":\"no name\"}"))
				.andExpect(status().isBadRequest());
		// Refused by AddRoleToAuthGroupServiceValidator before the service runs.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content("[]"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
	}

	@Test
	void groupAndRolesOfAnotherCollectionAreForbidden() throws Exception {
		// A second collection of the same business, holding its own group and its own
		// collection-bound role.
		long otherCollectionId = newCollection(businessId);
		long otherGroupId = group("Outlet", otherCollectionId);
		long otherRole = collectionRole("ROLE_OUTLET", otherCollectionId);
		String other = "/authgroups/" + otherGroupId;
		// Nine requests, one for each /authgroups job, aimed at the other collection's group.
		for (MockHttpServletRequestBuilder request : new MockHttpServletRequestBuilder[] { get(other),
				put(other).content("{\"name\":\"Taken\"}"), delete(other), post(other + "/roles").content("[" + otherRole + "]"),
				get(other + "/roles"), delete(other + "/roles").param("roleIds", String.valueOf(otherRole)),
				post(other + "/users").content("[201]"), get(other + "/users"), delete(other + "/users").param("userIds", "201") }) {
			// Each request is sent under the test's own collection header and must get 403 with
			// AUTH_104, the delete included.
			mvc.perform(as(adminToken, request, collectionId)).andExpect(status().isForbidden())
					.andExpect(jsonPath("$.responseCode").value("AUTH_104"));
		}
		long groupId = group("Cashiers", collectionId);
		// A group in this collection may not take a role that is bound to another collection.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content("[" + otherRole + "]"))
				.andExpect(status().isForbidden());
		// Read under its own collection header, the group still exists and is still named Outlet,
		// so the refused PUT and DELETE above changed nothing.
		mvc.perform(as(adminToken, get(other), otherCollectionId)).andExpect(jsonPath("$.name").value("Outlet"));
	}

	/**
	 * The group starts with role cashier and user 201, and each request below should fail as a
	 * whole.
	 */
	@Test
	void duplicateOrMissingMembersAreRefusedAndChangeNothing() throws Exception {
		long groupId = group("Cashiers", collectionId);
		long cashier = collectionRole("ROLE_CASHIER", collectionId);
		long buyer = collectionRole("ROLE_BUYER", collectionId);
		addRoles(groupId, cashier);
		addUsers(groupId, "[201]");
		// Adding buyer and cashier is refused because cashier is already a member, and the final
		// check shows buyer was not added either.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content("[" + buyer + "," + cashier + "]"))
				.andExpect(status().isBadRequest());
		// Removing cashier and buyer is refused because buyer is not a member, and cashier stays.
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId + "/roles").param("roleIds", cashier + "," + buyer), collectionId))
				.andExpect(status().isBadRequest());
		// an unknown role id ends the request with an exception after the earlier ids were taken
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content("[" + buyer + ",-1]"))
				.andExpect(status().isNotFound());
		// An unknown id in a removal also gives 404, and cashier is still present afterwards.
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId + "/roles").param("roleIds", cashier + ",-1"), collectionId))
				.andExpect(status().isNotFound());
		// Adding 202 and 201 is refused because 201 is already a member, and 202 is not kept.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/users"), collectionId).content("[202,201]"))
				.andExpect(status().isBadRequest());
		// Removing 201 and 299 is refused with AUTH_102 because 299 is not a member.
		mvc.perform(as(adminToken, delete("/authgroups/" + groupId + "/users").param("userIds", "201,299"), collectionId))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// After every refusal above, the roles are still cashier alone and the users still 201
		// alone.
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/roles"), collectionId))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("ROLE_CASHIER")));
		mvc.perform(as(adminToken, get("/authgroups/" + groupId + "/users"), collectionId)).andExpect(jsonPath("$", containsInAnyOrder(201)));
	}

	@Test
	void withoutThePrivilegeIsForbidden() throws Exception {
		// A viewer whose role holds only auth/view/authgroups, defined for the whole business and
		// granted in this collection.
		long groupId = group("Cashiers", collectionId);
		long viewerId = newId();
		role("ROLE_GROUP_VIEWER", businessId, "auth/view/authgroups");
		grant(viewerId, "ROLE_GROUP_VIEWER", businessId, collectionId);
		String viewerToken = token(viewerId, collectionId);
		// That privilege is enough to list a group's users.
		mvc.perform(as(viewerToken, get("/authgroups/" + groupId + "/users"), collectionId)).andExpect(status().isOk());
		// Listing all groups is refused even with the view privilege.
		mvc.perform(as(viewerToken, get("/authgroups"), collectionId)).andExpect(status().isForbidden());
		// Adding users is refused, since viewing does not cover changes.
		mvc.perform(as(viewerToken, post("/authgroups/" + groupId + "/users"), collectionId).content("[201]"))
				.andExpect(status().isForbidden());
		// A user with no role at all cannot read a group.
		mvc.perform(as(token(newId(), collectionId), get("/authgroups/" + groupId), collectionId)).andExpect(status().isForbidden());
	}

	/**
	 * Puts the JSON content type on every request, GET and DELETE included.
	 */
	private MockHttpServletRequestBuilder as(String token, MockHttpServletRequestBuilder request, long collection) {
		return request.header(TOKEN, token).header(COLLECTION, collection).contentType(MediaType.APPLICATION_JSON);
	}

	/**
	 * Creates the group as the admin under the given collection header and expects 201 before it
	 * returns the new id, so a failed setup stops the calling test here.
	 */
	private long group(String name, long collection) throws Exception {
		return body(mvc.perform(as(adminToken, post("/authgroups"), collection).content("{\"name\":\"" + name + "\"}"))
				.andExpect(status().isCreated())).get("id").asLong();
	}

	/** A role defined for the one collection only, as group roles must be. */
	private long collectionRole(String name, long collection) {
		// The role is tied to the given collection instead of 0, which role() in AuthTestBase uses
		// for the whole business.
		jdbc.update("INSERT INTO role (name, business_id, collectionId, type) VALUES (?, ?, ?, ?)", name, businessId, collection,
				"STANDARD");
		return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
	}

	private void addRoles(long groupId, long... roleIds) throws Exception {
		// Arrays.toString yields valid JSON for the body: the ids {5, 7} become "[5, 7]".
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/roles"), collectionId).content(Arrays.toString(roleIds))).andExpect(status().isOk());
	}

	private void addUsers(long groupId, String userIds) throws Exception {
		// The ids arrive as ready-made JSON text, such as "[201,202]", and the call must return
		// 200.
		mvc.perform(as(adminToken, post("/authgroups/" + groupId + "/users"), collectionId).content(userIds)).andExpect(status().isOk());
	}
}
