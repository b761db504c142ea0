/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * The environment the process runs in: the first active Spring profile, captured once at startup,
 * or "dev" when no profile is active. It prefixes the Redis cache keys.
 */
@Component
public class EnvironmentUtil implements EnvironmentAware {

	private static final String DEFAULT_ENVIRONMENT = "dev";

	private static volatile String activeEnvironment;

	@Override
	public void setEnvironment(Environment environment) {
		capture(environment);
	}

	private static synchronized void capture(Environment environment) {
		if (activeEnvironment == null) {
			String[] profiles = environment.getActiveProfiles();
			activeEnvironment = profiles.length > 0 ? profiles[0] : DEFAULT_ENVIRONMENT;
		}
	}

	/**
	 * @return the environment, the same for the life of the process
	 */
	public static String getActiveEnvironment() {
		String environment = activeEnvironment;
		return environment != null ? environment : DEFAULT_ENVIRONMENT;
	}
}
