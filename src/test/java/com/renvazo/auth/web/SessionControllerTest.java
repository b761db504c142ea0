/*
 * Checks session handling: creating sessions from a bearer token, by an admin for a user, or from
 * a single sign-on token whose groups map to roles through a collection property; reading,
 * refreshing and deleting sessions; and guest expiry, session caching, /cache/clear and
 * /secretkey. claims() decodes the payload of a session's JWT so tests can check subject, roles
 * and lifetime. adminSession() creates a role with the given privileges, grants it to a new user
 * and opens a session for him, so admin calls carry only those privileges. Several tests first
 * open a session so its grants are cached, change a grant, and then check whether the next session
 * reflects the change.
 */
package com.renvazo.auth.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.auth.AuthTestBase;
import com.renvazo.auth.helper.CacheImpl;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class SessionControllerTest extends AuthTestBase {

	@Autowired
	private CacheImpl cacheImpl;

	/**
	 * JUnit Jupiter creates a new instance for each test by default, so each test works with its
	 * own user id.
	 */
	private final long userId = newId();

	/** The claims of a session's JWT. */
	private JsonNode claims(JsonNode session) throws Exception {
		// The second dot-separated part of authToken is the base64url JSON payload.
		return json.readTree(Base64.getUrlDecoder().decode(session.get("authToken").asText().split("\\.")[1]));
	}

	private JsonNode adminSession(String... privileges) throws Exception {
		long adminId = newId();
		// A unique role name per call, so privileges given in one call never merge with another's.
		String roleName = "ROLE_T" + newId();
		role(roleName, businessId, privileges);
		grant(adminId, roleName, businessId, collectionId);
		return session(adminId, collectionId);
	}

	@Test
	void createsSessionWithBearerToken() throws Exception {
		grant(userId, "ROLE_REG_USER", businessId, collectionId);
		JsonNode session = session(userId, collectionId);
		JsonNode claims = claims(session);
		assertThat(claims.get("sub").asText()).isEqualTo(String.valueOf(userId));
		assertThat(claims.get("roles").has("ROLE_REG_USER")).isTrue();
		// exp and iat are in seconds, so the session lasts 60 * 60 = 3600 seconds, one hour.
		assertThat(claims.get("exp").asLong() - claims.get("iat").asLong()).isEqualTo(60 * 60);
		assertThat(session.get("refreshToken").asText()).isNotEmpty();
		// the role is of the first collection: a session in another one does not carry it
		assertThat(claims(session(userId, newCollection(businessId))).get("roles").has("ROLE_REG_USER")).isFalse();
	}

	@Test
	void bearerTokenMustBeLiveAndTheUsers() throws Exception {
		// One token expired a second ago; the other is live for a minute but names a different
		// user.
		for (String bearer : new String[] { bearerToken(userId, System.currentTimeMillis() - 1000),
				bearerToken(userId + 1, System.currentTimeMillis() + 60_000) }) {
			// Each must be refused with 400 and AUTH_104.
			mvc.perform(post("/sessions").param("userid", String.valueOf(userId)).param("bearerToken", bearer).header(COLLECTION, collectionId))
					.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));
		}
		// userid 0 with no token is refused with AUTH_112.
		mvc.perform(post("/sessions").param("userid", "0").header(COLLECTION, collectionId))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_112"));
	}

	@Test
	void adminCreatesSessionForUser() throws Exception {
		String adminToken = adminSession("auth/create/session").get("authToken").asText();
		JsonNode session = body(mvc.perform(post("/sessions").param("userid", String.valueOf(userId))
				.header(COLLECTION, collectionId).header(TOKEN, adminToken)).andExpect(status().isCreated()));
		assertThat(claims(session).get("sub").asText()).isEqualTo(String.valueOf(userId));
		// createdBy records someone other than the user the session is for.
		assertThat(jdbc.queryForObject("SELECT createdBy FROM usersession WHERE sessionId = ?", Long.class,
				session.get("sessionId").asText())).isNotEqualTo(userId);

		String userToken = token(userId, collectionId);
		// A user's own token lacks auth/create/session, so opening a session for someone else is
		// refused.
		mvc.perform(post("/sessions").param("userid", String.valueOf(newId())).header(COLLECTION, collectionId).header(TOKEN, userToken))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	@Test
	void singleSignOnTokenMapsGroupsToRoles() throws Exception {
		String roleName = "ROLE_SSO" + newId();
		role(roleName, businessId, "auth/view/roles");
		// The mapping sends group admins to the new role and staff to ROLE_OTHER; setting it needs
		// auth/update/collectionproperties.
		mvc.perform(patch("/collections/{id}/properties", collectionId).param("businessId", String.valueOf(businessId))
				.header(TOKEN, adminSession("auth/update/collectionproperties").get("authToken").asText())
				.contentType(MediaType.APPLICATION_JSON)
				.content("[{\"name\":\"LDAP.roleMapping\",\"value\":\"admins:" + roleName + ",staff:ROLE_OTHER\"}]"))
				.andExpect(status().isOk());
		// The token text is user id, expiry in milliseconds, the LDAP source and the
		// comma-separated groups, encrypted.
		String bearer = textEncryptor.encrypt(userId + "~" + (System.currentTimeMillis() + 60_000) + "~LDAP~admins,guests");
		JsonNode session = body(mvc.perform(post("/sessions").param("userid", String.valueOf(userId)).param("bearerToken", bearer)
				.header(COLLECTION, collectionId)).andExpect(status().isCreated()));
		JsonNode roles = claims(session).get("roles");
		// admins is among the groups, so the mapped role is granted.
		assertThat(roles.has(roleName)).isTrue();
		// staff is not among the groups, so ROLE_OTHER is not granted.
		assertThat(roles.has("ROLE_OTHER")).isFalse();
		// Each role in the claims maps to an array whose first entry lists the role's privileges.
		assertThat(roles.get(roleName).get(0).get("privileges").get(0).asText()).isEqualTo("auth/view/roles");
		// With only guests, which has no mapping, the next session lacks the role.
		bearer = textEncryptor.encrypt(userId + "~" + (System.currentTimeMillis() + 60_000) + "~LDAP~guests");
		session = body(mvc.perform(post("/sessions").param("userid", String.valueOf(userId)).param("bearerToken", bearer)
				.header(COLLECTION, collectionId)).andExpect(status().isCreated()));
		assertThat(claims(session).get("roles").has(roleName)).isFalse();
	}

	@Test
	void guestGetsGuestExpiryAndCache() throws Exception {
		grant(userId, "ROLE_GUEST", businessId, collectionId);
		JsonNode session = session(userId, collectionId);
		JsonNode claims = claims(session);
		// 10080 minutes is 604800 seconds, a seven-day guest session against one hour for
		// ROLE_REG_USER.
		assertThat(claims.get("exp").asLong() - claims.get("iat").asLong()).isEqualTo(10080 * 60);
		// A guest session is cached under guestSession and not under session.
		assertThat(cacheImpl.getValue("guestSession", session.get("sessionId").asText())).isNotNull();
		assertThat(cacheImpl.getValue("session", session.get("sessionId").asText())).isNull();
	}

	@Test
	void readsSession() throws Exception {
		JsonNode session = session(userId, collectionId);
		mvc.perform(get("/sessions").header("sessionId", session.get("sessionId").asText())).andExpect(status().isOk())
				.andExpect(jsonPath("$.authToken").value(session.get("authToken").asText()));
		// An unknown session id gives 404 with AUTH_105.
		mvc.perform(get("/sessions").header("sessionId", "unknown")).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_105"));
	}

	@Test
	void refreshesSession() throws Exception {
		JsonNode session = session(userId, collectionId);
		String sessionId = session.get("sessionId").asText();
		// Refreshing keeps the session id; the negative lookahead requires the new refresh token
		// not to begin with the old one.
		mvc.perform(patch("/sessions").header("sessionId", sessionId).contentType(MediaType.APPLICATION_JSON)
				.content("{\"refreshToken\":\"" + session.get("refreshToken").asText() + "\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.sessionId").value(sessionId))
				.andExpect(jsonPath("$.refreshToken").value(matchesPattern("(?!" + session.get("refreshToken").asText() + ").+")));
		// The same refresh token sent a second time is refused with AUTH_127.
		mvc.perform(patch("/sessions").header("sessionId", sessionId).contentType(MediaType.APPLICATION_JSON)
				.content("{\"refreshToken\":\"" + session.get("refreshToken").asText() + "\"}"))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_127"));
	}

	@Test
	void deletesSessionAndItsCachedAuthority() throws Exception {
		grant(userId, "ROLE_REG_USER", businessId, collectionId);
		String adminToken = adminSession("auth/create/session").get("authToken").asText();
		String sessionId = body(mvc.perform(post("/sessions").param("userid", String.valueOf(userId))
				.header(COLLECTION, collectionId).header(TOKEN, adminToken))).get("sessionId").asText();
		mvc.perform(delete("/sessions").header("sessionId", sessionId)).andExpect(status().isOk());
		mvc.perform(get("/sessions").header("sessionId", sessionId)).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("AUTH_105"));
		// Granted after the session is deleted; the next session carries it, so the deletion
		// dropped the cached roles (compare clearsCaches, where a live session keeps them).
		grant(userId, "ROLE_GUEST", businessId, collectionId);
		assertThat(claims(session(userId, collectionId)).get("roles").has("ROLE_GUEST")).isTrue();
	}

	@Test
	void clearsCaches() throws Exception {
		// Opening a session caches the user's roles before the grant below.
		session(userId, collectionId);
		grant(userId, "ROLE_GUEST", businessId, collectionId);
		// The cached roles still lack the new grant.
		assertThat(claims(session(userId, collectionId)).get("roles").has("ROLE_GUEST")).isFalse();
		// Clearing the user's entry in authGrand makes the next session read the grant.
		mvc.perform(get("/cache/clear").param("cacheName", "authGrand").param("cacheKey", String.valueOf(userId)))
				.andExpect(status().isOk());
		assertThat(claims(session(userId, collectionId)).get("roles").has("ROLE_GUEST")).isTrue();
		// Clearing a whole cache by name, or with no parameters at all, also succeeds.
		mvc.perform(get("/cache/clear").param("cacheName", "authGrand")).andExpect(status().isOk());
		mvc.perform(get("/cache/clear")).andExpect(status().isOk());
	}

	@Test
	void createsSecretKey() throws Exception {
		// The secret key comes back as 64 lowercase hex characters.
		mvc.perform(post("/secretkey").param("businessId", "5")).andExpect(status().isCreated())
				.andExpect(jsonPath("$.tokenSecret").value(matchesPattern("[0-9a-f]{64}")));
		// A negative business id is refused with AUTH_118.
		mvc.perform(post("/secretkey").param("businessId", "-1")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_118"));
	}
}
