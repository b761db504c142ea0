package com.renvazo.auth.helper.search;

/**
 * One term of a search filter: a property name, an operation (":", "<" or ">") and the value,
 * which may hold several alternatives separated by '|'.
 */
public class SearchCriteria {

	private final String key;

	private final String operation;

	private final Object value;

	public SearchCriteria(String key, String operation, Object value) {
		this.key = key;
		this.operation = operation;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getOperation() {
		return operation;
	}

	public Object getValue() {
		return value;
	}

}
