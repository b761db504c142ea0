/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

/**
 * Checks a service input before the service runs; a failed check throws ValidateException.
 */
public interface ValidatorComponent {

	void preProcess(InputModel model);
}
