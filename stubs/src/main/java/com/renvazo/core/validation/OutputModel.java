/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

import java.io.Serializable;

/**
 * Base of service outputs that are no ResponseModel.
 */
public class OutputModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
