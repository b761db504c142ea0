/*
 * Registers a session-deletion validator bean that adds no checks beyond those inherited from
 * AuthValidatorComponent.
 */
package com.renvazo.auth.service.validator.session;

import com.renvazo.auth.service.validator.AuthValidatorComponent;

import org.springframework.stereotype.Service;

@Service
public class DeleteSessionValidator extends AuthValidatorComponent {
  
}
