/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core;

import com.renvazo.core.validation.ValidatorComponent;

import java.util.List;

/**
 * A service of one job. The validators that getValidator() lists run on the input before process
 * (see com.renvazo.core.validation.ValidatorAspect).
 */
public interface EcommService<I, O> {

	List<ValidatorComponent> getValidator();

	O process(I input);
}
