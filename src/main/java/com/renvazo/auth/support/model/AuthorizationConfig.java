/*
 * Serializable holder for the SSO-type-prefixed collection properties that are handed to a role
 * mapper.
 */
package com.renvazo.auth.support.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AuthorizationConfig implements Serializable {
	
	private static final long serialVersionUID = -3897736988812089473L;
	private Map<String, String> properties;

	
	public AuthorizationConfig(Map<String, String> properties) {
		// A null or empty map leaves properties null; otherwise it is copied, so later changes to
		// the caller's map don't show here.
		if (properties != null && !properties.isEmpty()) {
			this.properties = new HashMap<>(properties);
		}
	}

	public Map<String, String> getProperties() {
		return this.properties;
	}
  
}
