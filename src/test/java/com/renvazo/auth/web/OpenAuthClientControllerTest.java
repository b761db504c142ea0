/*
 * Each test runs as an admin whose role in the test collection holds create, view, update and
 * delete on openidclients, plus viewall on oauthclients. Setup opens a session for that admin and
 * keeps its session id, used by /openid/authorize, and its token, sent by as. Clients are made
 * through register, which expects either 201 or a given error code, and client wraps register to
 * return the new client id. authorize posts a fixed scope, state st-1 and nonce n-1 with a user
 * body. verify fetches the key the client publishes and checks an id token's signature and key id
 * against it, so authorization, key publication and key rotation are tested together.
 */
package com.renvazo.auth.web;

import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.auth.AuthTestBase;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureException;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * OpenID clients (/openidclients), the authorization of a client for a session (/openid/authorize)
 * and the clients' public keys (/openidclients/jwks): the jobs, done by a user holding the
 * auth/<action>/openidclients privileges in a fresh collection, and the rules they rest on.
 */
class OpenAuthClientControllerTest extends AuthTestBase {

	/**
	 * Redirect URI every client made by client registers; authorize requests compare their
	 * redirectUri with it.
	 */
	private static final String REDIRECT = "https://shop.example/cb";

	/**
	 * Session of the admin, passed as sessionId to /openid/authorize.
	 */
	private String sessionId;

	/**
	 * Token of the same session, sent on the client management requests.
	 */
	private String adminToken;

	@BeforeEach
	void admin() throws Exception {
		long adminId = newId();
		role("ROLE_OIDC_ADMIN", businessId, "auth/create/openidclients", "auth/view/openidclients", "auth/update/openidclients",
				"auth/delete/openidclients", "auth/viewall/oauthclients");
		grant(adminId, "ROLE_OIDC_ADMIN", businessId, collectionId);
		// One session serves both jobs: its id for authorization and its token for managing
		// clients.
		JsonNode session = session(adminId, collectionId);
		sessionId = session.get("sessionId").asText();
		adminToken = session.get("authToken").asText();
	}

	@Test
	void registersClientWithKeyPair() throws Exception {
		String body = "{\"clientName\":\"webshop\",\"redirectUris\":\"" + REDIRECT + "\",\"applicationType\":\"web\","
				+ "\"contactEmail\":\"ops@shop.example\",\"logoUri\":\"https://shop.example/logo.png\"}";
		// The answer carries a client id beginning with the application type, RS512 as id token
		// algorithm, and the collection named by the header.
		JsonNode client = body(mvc.perform(as(post("/openidclients")).content(body)).andExpect(status().isCreated())
				.andExpect(jsonPath("$.clientId", startsWith("web"))).andExpect(jsonPath("$.idTokenSignedResponseAlg").value("RS512"))
				.andExpect(jsonPath("$.collectionId").value(collectionId)));
		String clientId = client.get("clientId").asText();
		// The generated client id is 15 characters long.
		assertEquals(15, clientId.length());
		// The jwks URI is built from the request's host, which MockMvc sets to localhost, followed
		// by the jwks path and the client id.
		assertEquals("http://localhost/openidclients/jwks/" + clientId, client.get("jwksUri").asText());
		// Registration stores a secret with a private key and sets the secret to expire about
		// three years ahead; the window allows one day either side.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM oauthclient o JOIN clientsecret s ON s.id = o.secretId"
				+ " WHERE o.clientId = ? AND s.privateKey IS NOT NULL AND o.clientSecretExpiresAt"
				+ " BETWEEN NOW() + INTERVAL 3 YEAR - INTERVAL 1 DAY AND NOW() + INTERVAL 3 YEAR + INTERVAL 1 DAY", Integer.class, clientId));
	}

	@Test
	void readsUpdatesAndDeletesClient() throws Exception {
		String clientId = client("webshop", "web");
		mvc.perform(as(get("/openidclients/" + clientId))).andExpect(status().isOk()).andExpect(jsonPath("$.clientName").value("webshop"));
		// the cached client is of this collection, not of another one of the business
		mvc.perform(get("/openidclients/" + clientId).header(COLLECTION, newCollection(businessId)).header(TOKEN, adminToken))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("AUTH_134"));
		// A PATCH with one field changes only that field, and the read that follows shows it was
		// stored.
		mvc.perform(as(patch("/openidclients/" + clientId)).content("{\"contactEmail\":\"team@shop.example\"}")).andExpect(status().isOk())
				.andExpect(jsonPath("$.contactEmail").value("team@shop.example"));
		mvc.perform(as(get("/openidclients/" + clientId))).andExpect(status().isOk())
				.andExpect(jsonPath("$.contactEmail").value("team@shop.example"));
		mvc.perform(as(delete("/openidclients/" + clientId))).andExpect(status().isOk());
		// After a delete the client is unknown: a read and a second delete both give 400 AUTH_134,
		// the same code as for a client that never existed.
		mvc.perform(as(get("/openidclients/" + clientId))).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_134"));
		mvc.perform(as(delete("/openidclients/" + clientId))).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_134"));
	}

	@Test
	void listsClientsOfTheCollection() throws Exception {
		long home = collectionId;
		// Switching the collectionId field makes as send the other collection's header, so
		// othershop is made there; restoring it keeps the listings below on the home collection.
		collectionId = newCollection(businessId);
		client("othershop", "web");
		collectionId = home;
		client("alphashop", "web");
		client("betaapp", "native");
		// Sorted by name descending, the two clients come as betaapp then alphashop; page 1 with
		// size 1 returns betaapp, so pages count from 1. X-Total-Count counts every match in the
		// collection, not just the page, and othershop is not among them.
		mvc.perform(as(get("/openidclients")).param("sort", "clientName,DESC").param("page", "1").param("size", "1"))
				.andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "2")).andExpect(jsonPath("$.clients", hasSize(1)))
				.andExpect(jsonPath("$.clients[0].clientName").value("betaapp"));
		// The filter expression narrows by application type: only alphashop is web.
		mvc.perform(as(get("/openidclients")).param("filters", "applicationType = web")).andExpect(status().isOk())
				.andExpect(header().string("X-Total-Count", "1")).andExpect(jsonPath("$.clients[0].clientName").value("alphashop"));
		// OR joins two conditions, so both clients match again.
		mvc.perform(as(get("/openidclients")).param("filters", "applicationType = web OR applicationType = native"))
				.andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "2"));
	}

	@Test
	void authorizesClientWithIdToken() throws Exception {
		String clientId = client("webshop", "web");
		// The answer is 201 with a Bearer token type, and it echoes the state and redirect URI of
		// the request.
		JsonNode answer = body(authorize(clientId, sessionId, REDIRECT, "id_token").andExpect(status().isCreated())
				.andExpect(jsonPath("$.tokenType").value("Bearer")).andExpect(jsonPath("$.state").value("st-1"))
				.andExpect(jsonPath("$.redirectUri").value(REDIRECT)));
		// The claims tie the token to the client (audience) and to the session (subject), echo the
		// nonce, take the email from the request body and name a fixed issuer.
		Claims claims = verify(answer.get("idToken").asText(), clientId).getBody();
		assertEquals(clientId, claims.getAudience());
		assertEquals(sessionId, claims.getSubject());
		assertEquals("n-1", claims.get("nonce"));
		assertEquals("jane@shop.example", claims.get("email"));
		assertEquals("https://www.token-issuer.example", claims.getIssuer());
	}

	@Test
	void publishesPublicKeyOfClient() throws Exception {
		String clientId = client("webshop", "web");
		String idToken = body(authorize(clientId, sessionId, REDIRECT, "id_token")).get("idToken").asText();
		// The key endpoint is called without a token and publishes one RSA signing key.
		mvc.perform(get("/openidclients/jwks/" + clientId)).andExpect(status().isOk()).andExpect(jsonPath("$.keys", hasSize(1)))
				.andExpect(jsonPath("$.keys[0].kty").value("RSA")).andExpect(jsonPath("$.keys[0].use").value("sig"))
				.andExpect(jsonPath("$.keys[0].e").value("AQAB"));
		assertEquals(clientId, verify(idToken, clientId).getBody().getAudience());
		// A client id that does not exist gets 400 AUTH_134.
		mvc.perform(get("/openidclients/jwks/nosuchclient")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_134"));
	}

	@Test
	void registrationFieldsAreChecked() throws Exception {
		// A two-letter name, the application type desktop and an empty redirect URI are each
		// refused with their own code.
		register("ab", REDIRECT, "web", "AUTH_132");
		register("webshop", REDIRECT, "desktop", "AUTH_133");
		register("webshop", "", "web", "AUTH_137");
	}

	@Test
	void authorizationChecksSessionRedirectUriAndResponseType() throws Exception {
		String clientId = client("webshop", "web");
		// In turn: an unknown session gives AUTH_139, a redirect URI that was not registered gives
		// AUTH_140, and the response type code gives AUTH_141.
		authorize(clientId, "no-such-session", REDIRECT, "id_token").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_139"));
		authorize(clientId, sessionId, "https://evil.example/cb", "id_token").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_140"));
		authorize(clientId, sessionId, REDIRECT, "code").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_141"));
	}

	@Test
	void expiredSecretIsRefused() throws Exception {
		String clientId = client("webshop", "web");
		// Moving the secret's expiry one day into the past makes authorization fail with AUTH_138.
		jdbc.update("UPDATE oauthclient SET clientSecretExpiresAt = NOW() - INTERVAL 1 DAY WHERE clientId = ?", clientId);
		authorize(clientId, sessionId, REDIRECT, "id_token").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("AUTH_138"));
	}

	@Test
	void refreshSecretRotatesKeyPair() throws Exception {
		String clientId = client("webshop", "web");
		String oldToken = body(authorize(clientId, sessionId, REDIRECT, "id_token")).get("idToken").asText();
		String oldKid = verify(oldToken, clientId).getHeader().getKeyId();
		// refreshSecret=true with an empty body gives the client a new key pair.
		mvc.perform(as(patch("/openidclients/" + clientId)).param("refreshSecret", "true").content("{}")).andExpect(status().isOk());
		String newToken = body(authorize(clientId, sessionId, REDIRECT, "id_token")).get("idToken").asText();
		// The new token is signed under a different key id.
		assertNotEquals(oldKid, verify(newToken, clientId).getHeader().getKeyId());
		// The old token no longer verifies against the key now published, so the old key is gone
		// from jwks.
		assertThrows(SignatureException.class, () -> verify(oldToken, clientId));
	}

	private MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request) {
		// Adds the collection header, the admin's token and the JSON content type; the collection
		// comes from the field, which listsClientsOfTheCollection changes for a time.
		return request.header(COLLECTION, collectionId).header(TOKEN, adminToken).contentType(MediaType.APPLICATION_JSON);
	}

	private ResultActions register(String name, String redirectUris, String applicationType, String code) throws Exception {
		// The body is built by joining strings, so the arguments are inserted as they stand,
		// without escaping.
		String body = "{\"clientName\":\"" + name + "\",\"redirectUris\":\"" + redirectUris + "\",\"applicationType\":\""
				+ applicationType + "\",\"contactEmail\":\"ops@shop.example\"}";
		ResultActions result = mvc.perform(as(post("/openidclients")).content(body));
		// A null code means the registration is expected to succeed; otherwise it must fail with
		// 400 and that code.
		return code == null ? result.andExpect(status().isCreated())
				: result.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value(code));
	}

	/** @return the client id of a new client of the collection with the redirect URI REDIRECT */
	private String client(String name, String applicationType) throws Exception {
		return body(register(name, REDIRECT, applicationType, null)).get("clientId").asText();
	}

	private ResultActions authorize(String clientId, String session, String redirectUri, String responseType) throws Exception {
		// The same scope, state, nonce and user body go with every authorization; only the client,
		// session, redirect URI and response type change between tests.
		return mvc.perform(post("/openid/authorize").param("sessionId", session).param("responseType", responseType)
				.param("clientId", clientId).param("redirectUri", redirectUri).param("scope", "openid email").param("state", "st-1")
				.param("nonce", "n-1").header(COLLECTION, collectionId).contentType(MediaType.APPLICATION_JSON)
				.content("{\"userName\":\"Jane Doe\",\"email\":\"jane@shop.example\"}"));
	}

	/** Verifies the id token with the key that /openidclients/jwks publishes for the client. */
	private Jws<Claims> verify(String idToken, String clientId) throws Exception {
		// Only the first published key is used.
		JsonNode key = body(mvc.perform(get("/openidclients/jwks/" + clientId)).andExpect(status().isOk())).get("keys").get(0);
		// Builds the RSA public key from the published modulus n and exponent e.
		RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(Base64.getDecoder().decode(key.get("n").asText())),
				new BigInteger(Base64.getDecoder().decode(key.get("e").asText())));
		// The JJWT parser throws SignatureException when the signature does not match, which
		// refreshSecretRotatesKeyPair relies on.
		Jws<Claims> jws = Jwts.parser().setSigningKey(KeyFactory.getInstance("RSA").generatePublic(spec)).parseClaimsJws(idToken);
		// The token's key id must also be the one published with the key.
		assertEquals(key.get("kid").asText(), jws.getHeader().getKeyId());
		return jws;
	}
}
