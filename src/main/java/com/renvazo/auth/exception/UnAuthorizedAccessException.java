/*
 * Signals a forbidden request; because it is an AccessDeniedException, handlers for that type also
 * catch it.
 */
package com.renvazo.auth.exception;

import org.springframework.security.access.AccessDeniedException;

public class UnAuthorizedAccessException extends AccessDeniedException {

	private static final long serialVersionUID = 1733221740728195780L;

	public UnAuthorizedAccessException(String msg) {
		super(msg);
	}

}
