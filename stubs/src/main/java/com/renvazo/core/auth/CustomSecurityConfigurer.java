/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * Implemented by a service to add to the shared web security setup and to tell the business of a
 * collection, through which roles and privileges granted for a business reach its collections.
 */
public interface CustomSecurityConfigurer {

	/**
	 * Called once on the HttpSecurity of the shared filter chain, before it is built.
	 */
	void customConfigure(HttpSecurity http) throws Exception;

	/**
	 * @return the business of the collection, or 0 when it is not known
	 */
	Long getBusinessId(Long collectionId);
}
