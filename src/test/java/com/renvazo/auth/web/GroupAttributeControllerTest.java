/*
 * Exercises create, list, read, replace and delete on /groupattributes as a ROLE_AUTH_ADMIN user.
 * The collection is chosen per request by the collection header that as adds. Setup makes an auth
 * group of the test collection and makes sure a catalog/view/products privilege row exists,
 * reading its id back from the table. Attributes are created through the endpoint by
 * attribute(String), whose JSON comes from attribute(long, String); the group helper inserts
 * groups straight into the table. Tests cover listing order and paging, scoping by collection, and
 * refusals for missing fields, unknown privileges and a missing privilege.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.contains;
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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The group attribute jobs through /groupattributes: the value of a privilege's attribute for an
 * auth group of the X-Collection-Id header's collection.
 */
class GroupAttributeControllerTest extends AuthTestBase {

	/**
	 * Token of the auth admin, added to every request by as.
	 */
	private String adminToken;

	/**
	 * Group of the test collection that the attributes belong to unless a test moves them.
	 */
	private long groupId;

	/**
	 * Id of the catalog/view/products privilege that every attribute body names.
	 */
	private long privilegeId;

	@BeforeEach
	void admin() throws Exception {
		adminToken = tokenWithRole("ROLE_AUTH_ADMIN");
		groupId = group(collectionId);
		// INSERT IGNORE leaves an existing row alone on a duplicate key, so the setup can run
		// before each test and the next query finds the id in either case.
		jdbc.update("INSERT IGNORE INTO privilege (service, action, entity, level, conditionFlag) VALUES (?, ?, ?, ?, ?)", "catalog",
				"view", "products", 1L, false);
		privilegeId = jdbc.queryForObject("SELECT id FROM privilege WHERE service = ? AND action = ? AND entity = ?", Long.class,
				"catalog", "view", "products");
	}

	@Test
	void createsAttribute() throws Exception {
		// The value is a JSON object sent as a string: the Java literal doubles the backslashes so
		// the body holds escaped quotes, and the answer gives back the unescaped text.
		mvc.perform(as(post("/groupattributes"), collectionId).content(attribute(groupId, "{\\\"catalogId\\\":\\\"1,2\\\"}")))
				.andExpect(status().isCreated()).andExpect(jsonPath("$.authGroupId").value(groupId))
				.andExpect(jsonPath("$.privilegeId").value(privilegeId))
				.andExpect(jsonPath("$.attribueValue").value("{\"catalogId\":\"1,2\"}"));
	}

	@Test
	void listsAttributesOfCollection() throws Exception {
		long first = attribute("a");
		long second = attribute("b");
		// An attribute in a second collection of the same business, which the listing of the test
		// collection must leave out.
		long otherCollectionId = newCollection(businessId);
		mvc.perform(as(post("/groupattributes"), otherCollectionId).content(attribute(group(otherCollectionId), "c")))
				.andExpect(status().isCreated());
		// Only the two attributes of this collection are listed, in the order they were created.
		mvc.perform(as(get("/groupattributes"), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].id", contains((int) first, (int) second)));
		// offset 1 with limit 1 skips the first attribute and returns only the second.
		mvc.perform(as(get("/groupattributes").param("offset", "1").param("limit", "1"), collectionId))
				.andExpect(jsonPath("$[*].id", contains((int) second)));
	}

	@Test
	void readsAttribute() throws Exception {
		long id = attribute("a");
		mvc.perform(as(get("/groupattributes/" + id), collectionId)).andExpect(status().isOk())
				.andExpect(jsonPath("$.attribueValue").value("a"));
	}

	@Test
	void replacesAttribute() throws Exception {
		long id = attribute("a");
		long otherGroupId = group(collectionId);
		// A PUT replaces the whole attribute, its group included, as the read that follows shows.
		mvc.perform(as(put("/groupattributes/" + id), collectionId).content(attribute(otherGroupId, "b"))).andExpect(status().isOk());
		mvc.perform(as(get("/groupattributes/" + id), collectionId)).andExpect(jsonPath("$.attribueValue").value("b"))
				.andExpect(jsonPath("$.authGroupId").value(otherGroupId));
	}

	@Test
	void deletesAttribute() throws Exception {
		long id = attribute("a");
		mvc.perform(as(delete("/groupattributes/" + id), collectionId)).andExpect(status().isOk());
		mvc.perform(as(get("/groupattributes/" + id), collectionId)).andExpect(status().isNotFound());
	}

	@Test
	void missingFieldsAndUnknownPrivilegeAreRefused() throws Exception {
		// Without attribueValue the create is refused with 400 AUTH_102; without privilegeId it
		// gets 400; an unknown privilege id, Long.MAX_VALUE here, gets 404.
		mvc.perform(as(post("/groupattributes"), collectionId).content("{\"authGroupId\":" + groupId + ",\"privilegeId\":" + privilegeId + "}"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_102"));
		mvc.perform(as(post("/groupattributes"), collectionId).content("{\"authGroupId\":" + groupId + ",\"attribueValue\":\"a\"}"))
				.andExpect(status().isBadRequest());
		mvc.perform(as(post("/groupattributes"), collectionId)
				.content("{\"authGroupId\":" + groupId + ",\"privilegeId\":" + Long.MAX_VALUE + ",\"attribueValue\":\"a\"}"))
				.andExpect(status().isNotFound());
	}

	@Test
	void attributeOfAnotherCollectionIsRefused() throws Exception {
		long id = attribute("a");
		long otherCollectionId = newCollection(businessId);
		long otherGroupId = group(otherCollectionId);
		// Named through another collection's header, the attribute cannot be read or deleted
		// (400).
		mvc.perform(as(get("/groupattributes/" + id), otherCollectionId)).andExpect(status().isBadRequest());
		mvc.perform(as(delete("/groupattributes/" + id), otherCollectionId)).andExpect(status().isBadRequest());
		// A PUT through another collection is refused with 403, and so is a PUT from the home
		// collection that tries to move the attribute to a group of another collection.
		mvc.perform(as(put("/groupattributes/" + id), otherCollectionId).content(attribute(otherGroupId, "b")))
				.andExpect(status().isForbidden());
		mvc.perform(as(put("/groupattributes/" + id), collectionId).content(attribute(otherGroupId, "b")))
				.andExpect(status().isForbidden());
		// None of the refused calls changed the stored value.
		mvc.perform(as(get("/groupattributes/" + id), collectionId)).andExpect(jsonPath("$.attribueValue").value("a"));
	}

	@Test
	void withoutThePrivilegeIsForbidden() throws Exception {
		long viewerId = newId();
		// This role holds only auth/viewall/groupattributes, so listing works but creating does
		// not.
		role("ROLE_ATTRIBUTE_VIEWER", businessId, "auth/viewall/groupattributes");
		grant(viewerId, "ROLE_ATTRIBUTE_VIEWER", businessId, collectionId);
		String viewerToken = token(viewerId, collectionId);
		mvc.perform(get("/groupattributes").header(TOKEN, viewerToken).header(COLLECTION, collectionId)).andExpect(status().isOk());
		// Creating needs a privilege the viewer lacks, so the answer is 403 AUTH_104.
		mvc.perform(post("/groupattributes").header(TOKEN, viewerToken).header(COLLECTION, collectionId)
				.contentType(MediaType.APPLICATION_JSON).content(attribute(groupId, "a"))).andExpect(status().isForbidden())
				.andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	private MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request, long collection) {
		// The JSON content type is set on every request, bodyless ones included, so each test
		// builds requests the same way.
		return request.header(TOKEN, adminToken).header(COLLECTION, collection).contentType(MediaType.APPLICATION_JSON);
	}

	private long group(long collection) {
		jdbc.update("INSERT INTO authgroup (name, collectionId) VALUES (?, ?)", "g" + newId(), collection);
		// MySQL's LAST_INSERT_ID returns the key generated by the latest insert, so the helper
		// gets the new group's id without a lookup by name.
		return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
	}

	private String attribute(long group, String value) {
		// The value is put between quotes as it stands, so callers pass text that is already
		// escaped, as createsAttribute does.
		return "{\"authGroupId\":" + group + ",\"privilegeId\":" + privilegeId + ",\"attribueValue\":\"" + value + "\"}";
	}

	/** @return the id of a new attribute of the group of the collection */
	private long attribute(String value) throws Exception {
		// Creates the attribute through the endpoint, expects 201 and returns the id from the
		// answer.
		return body(mvc.perform(as(post("/groupattributes"), collectionId).content(attribute(groupId, value)))
				.andExpect(status().isCreated())).get("id").asLong();
	}
}
