/*
 * Fetches one dynamic privilege by id through the utility and the repository, and returns it with
 * the success code.
 */
package com.renvazo.auth.service.impl.dynamicprivilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.request.dynamicprivilege.GetDynamicPrivilegeRequest;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.auth.repository.DynamicPrivilegeRepository;
import com.renvazo.auth.service.dynamicprivilege.GetDynamicPrivilegeService;
import com.renvazo.auth.util.DynamicPrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = true, noRollbackFor = { java.lang.Exception.class })
public class GetDynamicPrivilegeServiceImpl implements GetDynamicPrivilegeService {

    @Autowired
    private DynamicPrivilegeRepository dynamicPrivilegeRepository;

    // This is an empty list, so no validator component is supplied for this lookup.
    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }
    
    @Override
    public DynamicPrivilegeResponse process(GetDynamicPrivilegeRequest request) {
        Long dynamicPrivilegeId = request.getDynamicPrivilegeId();
        DynamicPrivilege privilege = DynamicPrivilegeUtil.getDynamicPrivilege(dynamicPrivilegeId, dynamicPrivilegeRepository);
        // The code is success whenever the utility returns, and the payload is whatever the
        // utility returned.
        return new DynamicPrivilegeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), privilege);
    }

}
