/*
 * Checks the privilege-set endpoints (/privilegesets), the links between sets and privileges, and
 * the dynamic privileges on sets (/dynamicprivileges) by sending requests through MockMvc as an
 * auth admin and then reading the tables through jdbc. Before each test a fresh admin token is
 * stored, and as() attaches it with the inherited collectionId header, so every set made through
 * the API belongs to that collection. foreignSet() and privilege() write rows directly with SQL.
 * This lets a test build state that the endpoints under test never created: sets of another
 * collection, bare privileges, and set-privilege links. privilegesOf() reads the join table back,
 * so tests assert stored state as well as HTTP responses.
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

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Privilege sets (/privilegesets), their privileges and the dynamic privileges on them
 * (/dynamicprivileges): the jobs, done by an auth admin of a fresh collection, and the rules they
 * rest on.
 */
class PrivilegeSetControllerTest extends AuthTestBase {

	/**
	 * Reassigned before each test; it carries ROLE_AUTH_ADMIN and is sent only through as().
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		adminToken = tokenWithRole("ROLE_AUTH_ADMIN");
	}

	@Test
	void listsSetsOfTheCollection() throws Exception {
		set("readers");
		set("editors");
		// Adds a set in another collection, so the size of 2 below shows the list holds only the
		// header's collection.
		foreignSet();
		mvc.perform(as(get("/privilegesets"))).andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(2)));
		// Of "readers" and "editors" only "editors" matches name:edit, so one row comes back;
		// offset and limit are sent to show they combine with the filter.
		mvc.perform(as(get("/privilegesets")).param("filter", "name:edit").param("offset", "0").param("limit", "10"))
				.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name").value("editors"));
	}

	@Test
	void createsSetInTheHeadersCollection() throws Exception {
		// The body names collectionId 1, yet the response must carry the header's collectionId:
		// the stored collection comes from the header, not the body.
		mvc.perform(as(post("/privilegesets")).content("{\"name\":\"readers\",\"description\":\"may read\",\"collectionId\":1}"))
				.andExpect(status().isCreated()).andExpect(jsonPath("$.name").value("readers"))
				.andExpect(jsonPath("$.collectionId").value(collectionId));
		// Confirms the row itself was stored under the header's collection, not only echoed in the
		// response.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM privilegeset WHERE collectionId = ? AND name = ?",
				Integer.class, collectionId, "readers"));
	}

	@Test
	void readsSetAloneOrWithItsPrivileges() throws Exception {
		long setId = set("readers");
		long privilegeId = privilege();
		// The link is written straight to the join table, so this read test does not depend on the
		// add endpoint.
		jdbc.update("INSERT INTO privilegeset_privilege (privilegeset_id, privileges_id) VALUES (?, ?)", setId, privilegeId);
		// Without isLoadDependency the privileges key is absent from the JSON, not merely empty.
		mvc.perform(as(get("/privilegesets/" + setId))).andExpect(status().isOk()).andExpect(jsonPath("$.name").value("readers"))
				.andExpect(jsonPath("$.privileges").doesNotExist());
		mvc.perform(as(get("/privilegesets/" + setId)).param("isLoadDependency", "true")).andExpect(status().isOk())
				.andExpect(jsonPath("$.name").value("readers")).andExpect(jsonPath("$.privileges[0].id").value(privilegeId));
	}

	@Test
	void replacesSet() throws Exception {
		long setId = set("readers");
		// The PUT body has no collectionId, so the set keeps its collection while name and
		// description are replaced.
		mvc.perform(as(put("/privilegesets/" + setId)).content("{\"name\":\"writers\",\"description\":\"may write\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("writers"));
		assertEquals("writers", jdbc.queryForObject("SELECT name FROM privilegeset WHERE id = ?", String.class, setId));
	}

	@Test
	void deletesSet() throws Exception {
		long setId = set("readers");
		mvc.perform(as(delete("/privilegesets/" + setId))).andExpect(status().isOk());
		// A set that has been deleted answers 404 with AUTH_106, the same code as an id that never
		// existed (see setInputErrors).
		mvc.perform(as(get("/privilegesets/" + setId))).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_106"));
	}

	@Test
	void addsPrivilegesToSet() throws Exception {
		long setId = set("readers");
		long first = privilege();
		long second = privilege();
		// Each element names one privilegeId and a list of collection ids; both privileges are
		// added in one request.
		mvc.perform(as(post("/privilegesets/" + setId + "/privileges")).content("[{\"privilegeId\":" + first + ",\"collectionId\":["
				+ collectionId + "]},{\"privilegeId\":" + second + ",\"collectionId\":[" + collectionId + "]}]"))
				.andExpect(status().isOk());
		// privilegesOf sorts by id, so this order holds only because the first privilege row was
		// given the lower id.
		assertEquals(Arrays.asList(first, second), privilegesOf(setId));
	}

	@Test
	void listsPrivilegesOfSet() throws Exception {
		long setId = set("readers");
		long privilegeId = privilege();
		jdbc.update("INSERT INTO privilegeset_privilege (privilegeset_id, privileges_id) VALUES (?, ?)", setId, privilegeId);
		mvc.perform(as(get("/privilegesets/" + setId + "/privileges"))).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].id").value(privilegeId));
	}

	@Test
	void removesPrivilegesFromSet() throws Exception {
		long setId = set("readers");
		long first = privilege();
		long second = privilege();
		// Two links are inserted in one multi-row statement, so the delete below can be seen to
		// take only the one it names.
		jdbc.update("INSERT INTO privilegeset_privilege (privilegeset_id, privileges_id) VALUES (?, ?), (?, ?)", setId, first, setId,
				second);
		mvc.perform(as(delete("/privilegesets/" + setId + "/privileges")).content("[{\"privilegeId\":" + first + "}]"))
				.andExpect(status().isOk());
		assertEquals(Arrays.asList(second), privilegesOf(setId));
	}

	/** A set is reached only from its own collection: 403 for every job, and the set stays as it was. */
	@Test
	void setOfAnotherCollectionIsForbidden() throws Exception {
		// A set in another business's collection, holding no privileges.
		long setId = foreignSet();
		long privilegeId = privilege();
		// One payload is reused for both the add and the remove request.
		String privileges = "[{\"privilegeId\":" + privilegeId + ",\"collectionId\":[" + collectionId + "]}]";
		// Six requests cover read, replace, delete, listing privileges, adding and removing them.
		for (MockHttpServletRequestBuilder request : Arrays.asList(get("/privilegesets/" + setId),
				put("/privilegesets/" + setId).content("{\"name\":\"mine\"}"), delete("/privilegesets/" + setId),
				get("/privilegesets/" + setId + "/privileges"), post("/privilegesets/" + setId + "/privileges").content(privileges),
				delete("/privilegesets/" + setId + "/privileges").content(privileges))) {
			// Every one of them must be refused with 403 and AUTH_104.
			mvc.perform(as(request)).andExpect(status().isForbidden()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));
		}
		// The refused PUT and DELETE left the name and the row in place.
		assertEquals("foreign", jdbc.queryForObject("SELECT name FROM privilegeset WHERE id = ?", String.class, setId));
		// The refused POST linked nothing.
		assertEquals(Arrays.asList(), privilegesOf(setId));
	}

	/** Without ROLE_AUTH_ADMIN a caller needs the privilege of each action in the collection. */
	@Test
	void forbiddenWithoutRoleOrPrivilege() throws Exception {
		long viewerId = newId();
		// The viewer role carries only auth/viewall/privilegesets.
		role("ROLE_SET_VIEWER", businessId, "auth/viewall/privilegesets");
		grant(viewerId, "ROLE_SET_VIEWER", businessId, collectionId);
		String viewer = token(viewerId, collectionId);
		// Requests are built by hand because the viewer's token replaces the admin token that as()
		// adds; listing is allowed by the viewall privilege.
		mvc.perform(get("/privilegesets").header(COLLECTION, collectionId).header(TOKEN, viewer)).andExpect(status().isOk());
		// Creating a set needs a privilege the viewer lacks, so it is refused.
		mvc.perform(post("/privilegesets").header(COLLECTION, collectionId).header(TOKEN, viewer)
				.contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"x\"}")).andExpect(status().isForbidden());
		// The viewall privilege on privilege sets does not cover dynamic privileges.
		mvc.perform(get("/dynamicprivileges").header(COLLECTION, collectionId).header(TOKEN, viewer)).andExpect(status().isForbidden());
		// Even the admin token is refused in a collection of a new business, so the admin role
		// holds only in the collection it was granted for.
		mvc.perform(get("/privilegesets").header(COLLECTION, newCollection(newId())).header(TOKEN, adminToken))
				.andExpect(status().isForbidden());
	}

	@Test
	void setInputErrors() throws Exception {
		long setId = set("readers");
		long privilegeId = privilege();
		// Id 0 gives 404 with AUTH_105, while an id with no row (Long.MAX_VALUE) gives AUTH_106;
		// the two cases are told apart by code.
		mvc.perform(as(get("/privilegesets/0"))).andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("AUTH_105"));
		mvc.perform(as(get("/privilegesets/" + Long.MAX_VALUE))).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_106"));
		// A PUT without a name is refused with 400 and AUTH_102.
		mvc.perform(as(put("/privilegesets/" + setId)).content("{\"description\":\"no name\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// The validator refuses a collection id of 0 before the service adds anything.
		mvc.perform(as(post("/privilegesets/" + setId + "/privileges")).content("[{\"privilegeId\":" + privilegeId + ",\"collectionId\":[0]}]"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// An empty list is refused with 400; no response code is checked here.
		mvc.perform(as(post("/privilegesets/" + setId + "/privileges")).content("[]")).andExpect(status().isBadRequest());
		// Neither refused POST linked anything.
		assertEquals(Arrays.asList(), privilegesOf(setId));
		// A member removed before a refusal (listed twice, or with collection 0) stays in the set.
		long member = privilege();
		// The member is linked directly so the refused removals below have something to leave in
		// place.
		jdbc.update("INSERT INTO privilegeset_privilege (privilegeset_id, privileges_id) VALUES (?, ?)", setId, member);
		// The first body names the same member twice, the second gives it collection 0; both must
		// fail.
		for (String refused : Arrays.asList("[{\"privilegeId\":" + member + "},{\"privilegeId\":" + member + "}]",
				"[{\"privilegeId\":" + member + ",\"collectionId\":[0]}]")) {
			// Both refusals answer 404 with AUTH_106 rather than a 400.
			mvc.perform(as(delete("/privilegesets/" + setId + "/privileges")).content(refused)).andExpect(status().isNotFound())
					.andExpect(jsonPath("$.responseCode").value("AUTH_106"));
		}
		// The member is still linked after both refusals.
		assertEquals(Arrays.asList(member), privilegesOf(setId));
	}

	@Test
	void createsDynamicPrivilege() throws Exception {
		long setId = set("readers");
		// The response echoes the set id, the service "auth" and level 3 sent by dynamic().
		dynamic(setId, 3).andExpect(status().isCreated()).andExpect(jsonPath("$.privilegeSetId").value(setId))
				.andExpect(jsonPath("$.service").value("auth")).andExpect(jsonPath("$.level").value(3));
		// The level is read back from the table to show it was stored, not only echoed.
		assertEquals(3, jdbc.queryForObject("SELECT level FROM dynamic_privilege WHERE privilegeSetId = ?", Integer.class, setId));
	}

	/** The list holds the dynamic privileges on sets of the header's collection only. */
	@Test
	void listsDynamicPrivilegesOfTheCollection() throws Exception {
		long id = id(dynamic(set("readers"), 3));
		// The foreign row shares service "auth" and level 3, so only its collection keeps it out
		// of the filtered list below.
		jdbc.update("INSERT INTO dynamic_privilege (service, level, privilegeSetId) VALUES (?, ?, ?)", "auth", 3L, foreignSet());
		mvc.perform(as(get("/dynamicprivileges")).param("offset", "0").param("limit", "10").param("filter", "service:auth"))
				.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].id").value(id));
	}

	@Test
	void readsDynamicPrivilege() throws Exception {
		long setId = set("readers");
		long id = id(dynamic(setId, 3));
		mvc.perform(as(get("/dynamicprivileges/" + id))).andExpect(status().isOk()).andExpect(jsonPath("$.id").value(id))
				.andExpect(jsonPath("$.privilegeSetId").value(setId));
	}

	@Test
	void replacesDynamicPrivilege() throws Exception {
		long id = id(dynamic(set("readers"), 3));
		// The PUT names service and level but no privilegeSetId; the response shows both replaced.
		mvc.perform(as(put("/dynamicprivileges/" + id)).content("{\"service\":\"catalog\",\"level\":5}")).andExpect(status().isOk())
				.andExpect(jsonPath("$.service").value("catalog")).andExpect(jsonPath("$.level").value(5));
		// The new level is read back from the table.
		assertEquals(5, jdbc.queryForObject("SELECT level FROM dynamic_privilege WHERE id = ?", Integer.class, id));
	}

	@Test
	void deletesDynamicPrivilege() throws Exception {
		long id = id(dynamic(set("readers"), 3));
		// After the delete, a read of the same id gives 404 with AUTH_106.
		mvc.perform(as(delete("/dynamicprivileges/" + id))).andExpect(status().isOk());
		mvc.perform(as(get("/dynamicprivileges/" + id))).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_106"));
	}

	@Test
	void dynamicPrivilegeInputErrors() throws Exception {
		long setId = set("readers");
		// Level 0 is refused with 400 and AUTH_102.
		dynamic(setId, 0).andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// No row was written for the refused level.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM dynamic_privilege WHERE privilegeSetId = ?", Integer.class, setId));
		// A limit of 0 is refused with AUTH_102.
		mvc.perform(as(get("/dynamicprivileges")).param("limit", "0")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		// A limit of 101 is accepted with 200.
		mvc.perform(as(get("/dynamicprivileges")).param("limit", "101")).andExpect(status().isOk());
		long id = id(dynamic(setId, 3));
		// A PUT that leaves out the level is refused with AUTH_102.
		mvc.perform(as(put("/dynamicprivileges/" + id)).content("{\"service\":\"auth\"}")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_102"));
	}

	/** The request with the admin's token, the collection header and a JSON body type. */
	private MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request) {
		return request.header(COLLECTION, collectionId).header(TOKEN, adminToken).contentType(MediaType.APPLICATION_JSON);
	}

	private long set(String name) throws Exception {
		// Goes through POST as the admin, so the set lands in the header's collection; the name is
		// spliced into the JSON unescaped, so callers pass plain words.
		return id(mvc.perform(as(post("/privilegesets")).content("{\"name\":\"" + name + "\",\"description\":\"d\"}")));
	}

	/** @return the id of a new set of a collection of another business */
	private long foreignSet() {
		// A collection of a new business, so no other set shares its collectionId.
		long otherCollectionId = newCollection(newId());
		jdbc.update("INSERT INTO privilegeset (name, description, collectionId) VALUES (?, ?, ?)", "foreign", "d", otherCollectionId);
		// The collection is new, so exactly one set matches and queryForObject gets a single row.
		return jdbc.queryForObject("SELECT id FROM privilegeset WHERE collectionId = ?", Long.class, otherCollectionId);
	}

	private long privilege() {
		// The entity carries a new id, so the select below finds only this row even though
		// service, action and level repeat across calls.
		String entity = "e" + newId();
		jdbc.update("INSERT INTO privilege (service, action, entity, level, conditionFlag) VALUES (?, ?, ?, ?, ?)", "auth", "view",
				entity, 1L, false);
		return jdbc.queryForObject("SELECT id FROM privilege WHERE entity = ?", Long.class, entity);
	}

	private List<Long> privilegesOf(long setId) {
		// Ordering by id keeps list comparisons in tests stable.
		return jdbc.queryForList("SELECT privileges_id FROM privilegeset_privilege WHERE privilegeset_id = ? ORDER BY privileges_id",
				Long.class, setId);
	}

	private ResultActions dynamic(long setId, int level) throws Exception {
		// Returns the result without checking its status, so a test can expect either a 201 or a
		// refusal.
		return mvc.perform(as(post("/dynamicprivileges"))
				.content("{\"service\":\"auth\",\"level\":" + level + ",\"privilegeSetId\":" + setId + "}"));
	}
}
