/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.secrete;

/**
 * A store of secrets that a service may provide as a bean. The library provides none and reads the
 * JWT secret from the settings (renvazo.authorization.jwtSecret), so nothing is asked of it.
 */
public interface SecretsManagerComponent {
}
