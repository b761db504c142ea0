/*
 * Validates session creation by handing the user id and then the collection id to SessionUtil.
 * Each call gets the message source taken from AuthCommonServices.
 */
package com.renvazo.auth.service.validator.session;

import com.renvazo.auth.model.request.session.SessionRequest;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.validator.AuthValidatorComponent;
import com.renvazo.auth.util.SessionUtil;
import com.renvazo.core.validation.InputModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateSessionValidator extends AuthValidatorComponent {
	
	@Autowired
	private AuthCommonServices authCommonServices;

	@Override
	public void preProcess(InputModel model) {
		super.preProcess(model);
		SessionRequest request = (SessionRequest)model;
		Long userId = request.getUserid();
		// The user id goes to SessionUtil before the collection id; both values come straight from
		// the request with no null handling in this method.
		SessionUtil.validateUserId(userId, authCommonServices.getMessageSource());
		Long collectionId = request.getCollectionId();
		SessionUtil.validateCollectionId(collectionId, authCommonServices.getMessageSource());
	}
  
}
