/*
 * Exercises /collections and /collections/properties as a user granted a new role that holds the
 * four collection privileges, in the fresh business from AuthTestBase. Collection requests name
 * their business through a businessId parameter and send only the token, with no collection
 * header. The tests cover creating, reading, listing, replacing, default properties, and checks on
 * names, descriptions and required attributes. They also check that a collection stays inside its
 * own business and that a caller needs the right privilege. Rows that a test adds to the
 * collectionattribute table are deleted in finally blocks, because every test reads that one
 * table.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.auth.AuthTestBase;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Collections (/collections) and the collection attribute definitions (/collections/properties):
 * their jobs, done by a user holding the collection privileges in a fresh business, and the rules
 * they rest on.
 */
class CollectionControllerTest extends AuthTestBase {

	/**
	 * Each entry has the form service/action/entity, which role() in AuthTestBase splits on "/".
	 */
	private static final String[] PRIVILEGES = { "auth/create/collections", "auth/view/collections",
			"auth/viewall/collections", "auth/update/collections" };

	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		// A new id in the role name keeps each test's role apart from roles that other tests
		// define.
		String roleName = "ROLE_COLLECTIONS_" + newId();
		role(roleName, businessId, PRIVILEGES);
		adminToken = tokenWithRole(roleName);
	}

	@Test
	void createsCollectionWithGivenAndDefaultProperties() throws Exception {
		// The new collection has one property for every attribute definition: given values where
		// the body supplies them, and defaults for the rest.
		int attributes = jdbc.queryForObject("SELECT COUNT(*) FROM collectionattribute", Integer.class);
		// authExpiryTimeMins takes the given 30, while refreshTokenExpiryTimeMins, which the body
		// does not give, takes its default of 240.
		create("{\"name\":\"shop\",\"description\":\"d\",\"status\":\"INACTIVE\",\"properties\":[{\"name\":\"authExpiryTimeMins\",\"value\":\"30\"}]}")
				.andExpect(status().isCreated()).andExpect(jsonPath("$.businessId").value(businessId))
				.andExpect(jsonPath("$.status").value("INACTIVE")).andExpect(jsonPath("$.properties", hasSize(attributes)))
				.andExpect(jsonPath("$.properties[?(@.name=='authExpiryTimeMins')].value").value("30"))
				.andExpect(jsonPath("$.properties[?(@.name=='refreshTokenExpiryTimeMins')].value").value("240"));
	}

	@Test
	void readsCollection() throws Exception {
		mvc.perform(get("/collections/" + collectionId).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$.id").value(collectionId))
				.andExpect(jsonPath("$.businessId").value(businessId));
	}

	@Test
	void listsCollectionsByFilterAndSort() throws Exception {
		// Both names contain "shop", while the starting collection, named "c" plus an id, does not
		// match.
		long first = id(create("{\"name\":\"alpha shop\"}"));
		long second = id(create("{\"name\":\"beta shop\"}"));
		// With the filter and id,DESC the header total is 2 and the later-created collection comes
		// first.
		mvc.perform(get("/collections").param("businessId", String.valueOf(businessId)).param("filters", "name:shop")
				.param("sort", "id,DESC").header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "2"))
				.andExpect(jsonPath("$.collections[0].id").value(second)).andExpect(jsonPath("$.collections[1].id").value(first));
		// an equality value is searched whole, at sign included
		long ops = id(create("{\"name\":\"ops\",\"description\":\"ops@shop.example\"}"));
		// A second collection whose description shares the domain, so that the whole-value filter
		// has one to leave out.
		create("{\"name\":\"sales\",\"description\":\"sales@shop.example\"}");
		mvc.perform(get("/collections").param("businessId", String.valueOf(businessId))
				.param("filters", "description:ops@shop.example").header(TOKEN, adminToken))
				.andExpect(header().string("X-Total-Count", "1")).andExpect(jsonPath("$.collections[0].id").value(ops));
	}

	@Test
	void replacesCollectionAndEvictsItsCache() throws Exception {
		// Reads the collection first so that a value cached by that read would show up in the
		// final GET if it had been kept.
		readsCollection();
		mvc.perform(put("/collections/" + collectionId).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"renamed\",\"description\":\"new\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("renamed"));
		// The second read must show both the new name and the new description.
		mvc.perform(get("/collections/" + collectionId).param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("renamed"))
				.andExpect(jsonPath("$.description").value("new"));
	}

	@Test
	void listsAttributeDefinitionsForAnyRole() throws Exception {
		long userId = newId();
		String roleName = "ROLE_PLAIN_" + newId();
		// The role has no privileges, yet a user who holds it may still list attribute
		// definitions.
		role(roleName, businessId);
		grant(userId, roleName, businessId, collectionId);
		mvc.perform(get("/collections/properties").header(TOKEN, token(userId, collectionId))).andExpect(status().isOk())
				.andExpect(jsonPath("$[?(@.name=='authExpiryTimeMins')].defaultValue").value("60"));
		// A user who holds no role at all is refused.
		mvc.perform(get("/collections/properties").header(TOKEN, token(newId(), collectionId))).andExpect(status().isForbidden());
		// A type stored in lower case is read the same under a Turkish request locale.
		String lowerCase = "lowercase" + newId();
		// The type is stored as lower-case "string".
		jdbc.update("INSERT INTO collectionattribute (name, type, nullable) VALUES (?, ?, ?)", lowerCase, "string", true);
		try {
			// Under Turkish rules upper-casing "i" gives a dotted capital I, so the response must
			// still show plain "STRING".
			mvc.perform(get("/collections/properties").header(TOKEN, token(userId, collectionId)).header("Accept-Language", "tr-TR"))
					.andExpect(status().isOk()).andExpect(jsonPath("$[?(@.name=='" + lowerCase + "')].type").value("STRING"));
		} finally {
			// The extra definition is removed even if the check fails, so other tests do not see
			// it.
			jdbc.update("DELETE FROM collectionattribute WHERE name = ?", lowerCase);
		}
	}

	@Test
	void refusesInvalidNamesAndDescriptions() throws Exception {
		// A one-letter name fails with AUTH_120, and so does a 226-letter name on the next line.
		create("{\"name\":\"x\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_120"));
		create("{\"name\":\"" + StringUtils.repeat('n', 226) + "\"}").andExpect(jsonPath("$.responseCode").value("AUTH_120"));
		// A 226-character description fails with AUTH_129, while 225 characters are accepted
		// below, so 225 is the most a description may have.
		create("{\"name\":\"ok\",\"description\":\"" + StringUtils.repeat('d', 226) + "\"}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_129"));
		create("{\"name\":\"ok\",\"description\":\"" + StringUtils.repeat('d', 225) + "\"}").andExpect(status().isCreated());
		// The upper-case name "OK" is refused even though "ok" was created just above.
		create("{\"name\":\"OK\"}").andExpect(status().isBadRequest());
	}

	@Test
	void refusesUnknownAndMissingRequiredProperties() throws Exception {
		// A property whose name matches no attribute definition is refused with AUTH_114.
		create("{\"name\":\"shop\",\"properties\":[{\"name\":\"unknown\",\"value\":\"1\"}]}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_114"));
		String required = "required" + newId();
		// A definition with nullable false makes its property required for every new collection.
		jdbc.update("INSERT INTO collectionattribute (name, type, nullable) VALUES (?, ?, ?)", required, "STRING", false);
		try {
			// Without the required property, creation fails with the same AUTH_114.
			create("{\"name\":\"shop\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_114"));
			create("{\"name\":\"shop\",\"properties\":[{\"name\":\"" + required + "\",\"value\":\"v\"}]}")
					.andExpect(status().isCreated());
		} finally {
			// The stored values of the attribute are deleted first and its definition after them.
			jdbc.update("DELETE FROM collectionproperty WHERE attributeName = ?", required);
			jdbc.update("DELETE FROM collectionattribute WHERE name = ?", required);
		}
	}

	@Test
	void collectionOfAnotherBusinessIsNotFound() throws Exception {
		// The user holds the full collection role in both businesses, and both grants are made on
		// the test's collection.
		long otherBusinessId = newId();
		long userId = newId();
		String ownRole = "ROLE_COLLECTIONS_" + newId();
		String otherRole = "ROLE_COLLECTIONS_" + newId();
		role(ownRole, businessId, PRIVILEGES);
		role(otherRole, otherBusinessId, PRIVILEGES);
		grant(userId, ownRole, businessId, collectionId);
		grant(userId, otherRole, otherBusinessId, collectionId);
		String token = token(userId, collectionId);
		// Asked for under the other business's id, the test's collection is 404 with AUTH_106,
		// even though the user holds the privileges there.
		mvc.perform(get("/collections/" + collectionId).param("businessId", String.valueOf(otherBusinessId)).header(TOKEN, token))
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("AUTH_106"));
		// A PUT under the other business is also 404, so the collection cannot be changed from
		// there.
		mvc.perform(put("/collections/" + collectionId).param("businessId", String.valueOf(otherBusinessId)).header(TOKEN, token)
				.contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"moved\"}")).andExpect(status().isNotFound());
	}

	@Test
	void refusesUserWithoutThePrivilege() throws Exception {
		long userId = newId();
		String roleName = "ROLE_VIEWER_" + newId();
		// The role holds only auth/view/collections, which does not cover creation.
		role(roleName, businessId, "auth/view/collections");
		grant(userId, roleName, businessId, collectionId);
		mvc.perform(post("/collections").param("businessId", String.valueOf(businessId)).header(TOKEN, token(userId, collectionId))
				.contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"shop\"}"))
				.andExpect(status().isForbidden()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	/**
	 * Posts the JSON as the admin into the test's business and returns the result without checking
	 * it, so each caller asserts the status it expects.
	 */
	private ResultActions create(String collection) throws Exception {
		return mvc.perform(post("/collections").param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content(collection));
	}
}
