/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.errorhandler;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a ValidateException of a controller that does not extend ExceptionResponseProcessor
 * the same way (400, its code and message). Handlers of the controller itself and advices of higher
 * precedence come first.
 */
@RestControllerAdvice
@Order(Ordered.LOWEST_PRECEDENCE)
public class ValidateExceptionAdvice extends ExceptionResponseProcessor {
}
