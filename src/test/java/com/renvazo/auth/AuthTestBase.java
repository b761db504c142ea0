package com.renvazo.auth;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Runs the whole service against this machine's MariaDB, Redis and RabbitMQ. Each test makes its
 * own business, collection and users with fresh ids, so tests do not meet each other's data.
 * The mock servlet context serves the class path, where the application finds swagger-docs.yml.
 */
@SpringBootTest
@WebAppConfiguration("classpath:")
@AutoConfigureMockMvc
public abstract class AuthTestBase {

	protected static final String TOKEN = "x-auth-token";

	protected static final String COLLECTION = "X-Collection-Id";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	@Autowired
	protected TextEncryptor textEncryptor;

	protected final ObjectMapper json = new ObjectMapper();

	protected long businessId;

	protected long collectionId;

	/** Each test starts with a new business and a first collection of it. */
	@BeforeEach
	void newBusiness() {
		businessId = newId();
		collectionId = newCollection(businessId);
	}

	/** A fresh id for a user or a business. */
	protected static long newId() {
		return ThreadLocalRandom.current().nextLong(1_000_000, 1_000_000_000_000L);
	}

	/** @return the id of a new active collection of the business */
	protected long newCollection(long businessId) {
		jdbc.update("INSERT INTO collection (name, description, businessId, status) VALUES (?, ?, ?, ?)",
				"c" + newId(), "test collection", businessId, "ACTIVE");
		return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
	}

	/** Gives the user the role in the collection, for the collection's whole business. */
	protected void grant(long userId, String roleName, long businessId, long collectionId) {
		jdbc.update("INSERT INTO user_role (id, user_id, role_name, service, business_id, collection_id, service_collection_id, store_id, account_id)"
				+ " VALUES (NEXT VALUE FOR hibernate_sequence, ?, ?, ?, ?, ?, ?, ?, ?)",
				userId, roleName, "auth", businessId, collectionId, 0L, 0L, 0L);
	}

	/** Defines a role of the business (any collection) with the privileges "service/action/entity". */
	protected long role(String roleName, long businessId, String... privileges) {
		jdbc.update("INSERT INTO role (name, business_id, collectionId, type) VALUES (?, ?, ?, ?)", roleName, businessId, 0L,
				"STANDARD");
		long roleId = jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
		for (String privilege : privileges) {
			String[] part = privilege.split("/");
			jdbc.update("INSERT IGNORE INTO privilege (service, action, entity, level, conditionFlag) VALUES (?, ?, ?, ?, ?)",
					part[0], part[1], part[2], 1L, false);
			jdbc.update("INSERT INTO role_privilege (role_id, privilege_id) SELECT ?, id FROM privilege WHERE service = ? AND action = ? AND entity = ?",
					roleId, part[0], part[1], part[2]);
		}
		return roleId;
	}

	/** A first-login bearer token of the user, as the README makes it. */
	protected String bearerToken(long userId, long expiryMillis) {
		return textEncryptor.encrypt(userId + "~" + expiryMillis);
	}

	/** @return the new session (sessionId, authToken, refreshToken) of the user in the collection */
	protected JsonNode session(long userId, long collectionId) throws Exception {
		String body = mvc.perform(post("/sessions").param("userid", String.valueOf(userId))
				.param("bearerToken", bearerToken(userId, System.currentTimeMillis() + 600_000)).header(COLLECTION, collectionId))
				.andExpect(status().isCreated()).andReturn().getResponse().getContentAsString();
		return json.readTree(body);
	}

	/** @return the JWT of a new session of the user, to send as x-auth-token */
	protected String token(long userId, long collectionId) throws Exception {
		return session(userId, collectionId).get("authToken").asText();
	}

	/** @return the JWT of a new user who holds the role in the test's collection */
	protected String tokenWithRole(String roleName) throws Exception {
		long userId = newId();
		grant(userId, roleName, businessId, collectionId);
		return token(userId, collectionId);
	}

	/** @return the id of the entity that the request created */
	protected long id(ResultActions created) throws Exception {
		return body(created.andExpect(status().isCreated())).get("id").asLong();
	}

	protected JsonNode body(ResultActions result) throws Exception {
		return json.readTree(result.andReturn().getResponse().getContentAsString());
	}
}
