/*
 * Drives the collection properties endpoints through MockMvc as an admin whose role, built before
 * each test, holds the view and update privileges on collection properties and on collections.
 * Most tests first run replacesAllProperties to put the properties in a known state, with
 * authExpiryTimeMins at 5, and then read, merge or get refused on top of that state. Requests go
 * through send, which adds the businessId parameter, the admin's token and a JSON body.
 * lifetimeSeconds opens the token of a new session, so the expiry property can be checked in the
 * tokens issued after it changes.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.auth.AuthTestBase;

import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The properties of a collection (/collections/{collectionId}/properties): read one, merge, replace
 * all, and the session expiry that authExpiryTimeMins sets.
 */
class CollectionPropertyControllerTest extends AuthTestBase {

	/**
	 * Id of the admin; it is also used later to open new sessions whose token lifetimes are
	 * checked.
	 */
	private long adminId;

	/**
	 * Token of the admin, sent by send and by the requests built directly in the tests.
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		adminId = newId();
		// The role name takes a fresh id as suffix, so each test's setup makes its own role.
		String roleName = "ROLE_PROPERTIES_" + newId();
		// auth/update/collections is there for the PUT on the collection itself in
		// refusesUnknownPropertyNames.
		role(roleName, businessId, "auth/view/collectionproperties", "auth/update/collectionproperties", "auth/update/collections");
		grant(adminId, roleName, businessId, collectionId);
		adminToken = token(adminId, collectionId);
	}

	@Test
	void replacesAllProperties() throws Exception {
		// A replace answers with one entry per row of collectionattribute, not only the entries
		// sent, so the expected size is read from that table. An attribute left out of the
		// request, such as guestUserAuthExpiryTimeMins, still comes back, with 10080 here.
		int attributes = jdbc.queryForObject("SELECT COUNT(*) FROM collectionattribute", Integer.class);
		send(put(path()), "[{\"name\":\"authExpiryTimeMins\",\"value\":\"5\"}]").andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(attributes)))
				.andExpect(jsonPath("$[?(@.name=='authExpiryTimeMins')].value").value("5"))
				.andExpect(jsonPath("$[?(@.name=='guestUserAuthExpiryTimeMins')].value").value("10080"));
	}

	@Test
	void readsOneProperty() throws Exception {
		// Runs the replace as setup, so authExpiryTimeMins is 5 before the read.
		replacesAllProperties();
		mvc.perform(get(path() + "/authExpiryTimeMins").param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("authExpiryTimeMins"))
				.andExpect(jsonPath("$.value").value("5"));
	}

	@Test
	void mergesPropertiesAndSetsTheNextSessionsExpiry() throws Exception {
		replacesAllProperties();
		// The merge sends only tokenIssuer, yet authExpiryTimeMins keeps the 5 from the replace: a
		// PATCH changes just the names it carries.
		send(patch(path()), "[{\"name\":\"tokenIssuer\",\"value\":\"https://issuer.test\"}]").andExpect(status().isOk())
				.andExpect(jsonPath("$[?(@.name=='tokenIssuer')].value").value("https://issuer.test"))
				.andExpect(jsonPath("$[?(@.name=='authExpiryTimeMins')].value").value("5"));
		// A session opened after the change lasts 5 × 60 = 300 seconds; after the merge to 7 the
		// next session lasts 420, so each new session reads the value stored at that moment.
		assertEquals(5 * 60, lifetimeSeconds(session(adminId, collectionId)));
		send(patch(path()), "[{\"name\":\"authExpiryTimeMins\",\"value\":\"7\"}]").andExpect(status().isOk());
		assertEquals(7 * 60, lifetimeSeconds(session(adminId, collectionId)));
	}

	/** An unknown name refuses a merge, a replace and a collection update, and they save nothing. */
	@Test
	void refusesUnknownPropertyNames() throws Exception {
		replacesAllProperties();
		// The batch pairs a valid value, 15, with an unknown name; the whole merge is refused, and
		// the check at the end shows that 15 was not stored.
		send(patch(path()), "[{\"name\":\"authExpiryTimeMins\",\"value\":\"15\"},{\"name\":\"unknown\",\"value\":\"1\"}]").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_114"));
		send(put(path()), "[{\"name\":\"unknown\",\"value\":\"1\"}]").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_114"));
		// A collection update that carries properties goes through the same name check and gets
		// the same code.
		send(put("/collections/" + collectionId), "{\"name\":\"renamed\",\"description\":\"new\",\"properties\":[{\"name\":\"unknown\",\"value\":\"1\"}]}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_114"));
		// Nothing was written: the description is still the one the collection had, and
		// authExpiryTimeMins is still 5.
		assertEquals("test collection", jdbc.queryForObject("SELECT description FROM collection WHERE id = ?", String.class, collectionId));
		assertEquals("5", jdbc.queryForObject("SELECT value FROM collectionproperty WHERE collectionId = ? AND attributeName = ?",
				String.class, collectionId, "authExpiryTimeMins"));
	}

	@Test
	void collectionOfAnotherBusinessIsRefused() throws Exception {
		replacesAllProperties();
		// A fresh id used as a business the collection does not belong to; a read is refused with
		// 400 AUTH_113, while a merge gets 404.
		String otherBusiness = String.valueOf(newId());
		mvc.perform(get(path() + "/authExpiryTimeMins").param("businessId", otherBusiness).header(TOKEN, adminToken))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_113"));
		mvc.perform(patch(path()).param("businessId", otherBusiness).header(TOKEN, adminToken).contentType(MediaType.APPLICATION_JSON)
				.content("[]")).andExpect(status().isNotFound());
	}

	@Test
	void refusesUserWithoutThePrivilege() throws Exception {
		long userId = newId();
		String roleName = "ROLE_VIEWER_" + newId();
		// This role can view the properties but lacks auth/update/collectionproperties.
		role(roleName, businessId, "auth/view/collectionproperties");
		grant(userId, roleName, businessId, collectionId);
		// Changing a property needs the update privilege, so the merge is refused with 403
		// AUTH_104.
		mvc.perform(patch(path()).param("businessId", String.valueOf(businessId)).header(TOKEN, token(userId, collectionId))
				.contentType(MediaType.APPLICATION_JSON).content("[{\"name\":\"authExpiryTimeMins\",\"value\":\"1\"}]"))
				.andExpect(status().isForbidden()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	private String path() {
		return "/collections/" + collectionId + "/properties";
	}

	private ResultActions send(MockHttpServletRequestBuilder request, String properties) throws Exception {
		// Every request of the admin carries the same businessId, token and JSON content type;
		// only the method, path and body differ.
		return mvc.perform(request.param("businessId", String.valueOf(businessId)).header(TOKEN, adminToken)
				.contentType(MediaType.APPLICATION_JSON).content(properties));
	}

	/** @return the seconds between the issue and the expiry of the session's JWT */
	private long lifetimeSeconds(JsonNode session) throws Exception {
		// A JWT is three base64url parts joined by dots, and the middle part is the claims JSON;
		// split takes a regular expression, so the dot is escaped.
		String payload = session.get("authToken").asText().split("\\.")[1];
		JsonNode claims = json.readTree(Base64.getUrlDecoder().decode(payload));
		// exp and iat are both in seconds, so a 5 minute expiry gives 300.
		return claims.get("exp").asLong() - claims.get("iat").asLong();
	}
}
