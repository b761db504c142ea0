/*
 * Smoke tests of the running service through the MockMvc that AuthTestBase wires up: the ping
 * endpoint answers, and a guarded endpoint refuses a request that has no token or one the service
 * never issued.
 */
package com.renvazo.auth;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class AuthApplicationTest extends AuthTestBase {

	@Test
	void startsAndAnswersPing() throws Exception {
		// Only the start of the ping body is checked, so text after that prefix may change freely.
		mvc.perform(get("/ping")).andExpect(status().isOk()).andExpect(content().string(startsWith("Renvazo auth service ping")));
	}

	@Test
	void guardedEndpointWithoutTokenIsForbidden() throws Exception {
		// The collection header is present but x-auth-token is absent, which must give 403 with
		// AUTH_104.
		mvc.perform(get("/privilegesets").header(COLLECTION, collectionId)).andExpect(status().isForbidden())
				.andExpect(jsonPath("$.responseCode").value("AUTH_104"));
	}

	@Test
	void forgedTokenIsForbidden() throws Exception {
		// Only the 403 status is checked here, not the response code.
		mvc.perform(get("/privilegesets").header(COLLECTION, collectionId).header(TOKEN, "eyJhbGciOiJub25lIn0.e30."))
				.andExpect(status().isForbidden());
	}
}
