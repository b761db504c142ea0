/*
 * Creates a dynamic privilege from the request. The level is checked first through the utility
 * with the message source. The utility then creates the privilege with the repository, and the
 * response carries the AUTH_SESSION_CREATED code name and the new privilege.
 */
package com.renvazo.auth.service.impl.dynamicprivilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.auth.repository.DynamicPrivilegeRepository;
import com.renvazo.auth.service.dynamicprivilege.CreateDynamicPrivilegeService;
import com.renvazo.auth.util.DynamicPrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = { java.lang.Exception.class })
public class CreateDynamicPrivilegeServiceImpl implements CreateDynamicPrivilegeService {

    @Autowired
    private DynamicPrivilegeRepository dynamicPrivilegeRepository;
    @Autowired
    private MessageSource messageSource;

    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
    
    @Override
    public DynamicPrivilegeResponse process(DynamicPrivilegeVO request) {
        DynamicPrivilegeResponse toRet = new DynamicPrivilegeResponse(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name(), null);
        // The level is checked before the privilege is built and stored.
        DynamicPrivilegeUtil.validateDynamicPrivilegeLevel(request.getLevel(), messageSource);
        toRet.setResponseCode(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name());
        DynamicPrivilege dynamicPrivilege = DynamicPrivilegeUtil.createDynamicPrivilege(request, dynamicPrivilegeRepository);
        // The preset not-available response is discarded here; once creation returns, the caller
        // gets the created code and the new privilege.
        toRet = new DynamicPrivilegeResponse(AuthResponseCodes.AUTH_SESSION_CREATED.name(), dynamicPrivilege);
        return toRet;
    }
    
}
