/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.validation;

import com.renvazo.core.EcommService;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * Runs the validators of a service before it: around EcommService.process, each entry of the
 * service's getValidator() (null = none) gets the input through preProcess, in order; the first
 * failure (a ValidateException) stops the call. A null input is passed on as it is.
 */
@Aspect
@Component
public class ValidatorAspect {

	@Around("execution(* com.renvazo.core.EcommService+.process(*))")
	public Object validate(ProceedingJoinPoint joinPoint) throws Throwable {
		Object target = joinPoint.getTarget();
		if (target instanceof EcommService) {
			List<ValidatorComponent> validators = ((EcommService<?, ?>) target).getValidator();
			if (validators != null && !validators.isEmpty()) {
				Object[] args = joinPoint.getArgs();
				InputModel input = args.length > 0 ? (InputModel) args[0] : null;
				for (ValidatorComponent validator : validators) {
					validator.preProcess(input);
				}
			}
		}
		return joinPoint.proceed();
	}
}
