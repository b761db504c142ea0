/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * Conversions of objects.
 */
public final class CastUtil {

	private static final ObjectMapper MAPPER = Jackson2ObjectMapperBuilder.json().build();

	private CastUtil() {
	}

	/**
	 * @return the object as JSON
	 * @throws IllegalArgumentException when it cannot be written as JSON
	 */
	public static String toJSON(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException notJson) {
			throw new IllegalArgumentException("Cannot write as JSON: " + notJson.getMessage(), notJson);
		}
	}
}
