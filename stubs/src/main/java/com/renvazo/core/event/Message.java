/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.event;

/**
 * An event sent to the message broker as JSON: its type, the service it comes from, its payload
 * and the session JWT of the user who caused it.
 *
 * @param <T> the type of the payload
 */
public class Message<T> {

	private final String type;

	private final String source;

	private final T payload;

	private String authToken;

	public Message(String type, String source, T payload) {
		this.type = type;
		this.source = source;
		this.payload = payload;
	}

	public String getType() {
		return type;
	}

	public String getSource() {
		return source;
	}

	public T getPayload() {
		return payload;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}
