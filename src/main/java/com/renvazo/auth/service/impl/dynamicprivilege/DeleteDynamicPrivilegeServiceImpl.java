/*
 * Deletes one dynamic privilege by id. The utility fetches the privilege through the repository,
 * the utility deletes that entity, and a plain response model reports success. The response code
 * starts as not available and switches to success only after both calls return.
 */
package com.renvazo.auth.service.impl.dynamicprivilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.request.dynamicprivilege.GetDynamicPrivilegeRequest;
import com.renvazo.auth.repository.DynamicPrivilegeRepository;
import com.renvazo.auth.service.dynamicprivilege.DeleteDynamicPrivilegeService;
import com.renvazo.auth.util.DynamicPrivilegeUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = { java.lang.Exception.class })
public class DeleteDynamicPrivilegeServiceImpl implements DeleteDynamicPrivilegeService {

    @Autowired
    private DynamicPrivilegeRepository dynamicPrivilegeRepository;

    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }

    @Override
    public ResponseModel process(GetDynamicPrivilegeRequest request) {
        ResponseModel toRet = new ResponseModel();
        toRet.setResponseCode(AuthResponseCodes.AUTH_SESSION_NOT_AVAILABLE.name());
        Long dynamicPrivilegeId = request.getDynamicPrivilegeId();
        // The delete call takes the fetched entity, not just the id, so the lookup must come
        // first.
        DynamicPrivilege dynamicPrivilege = DynamicPrivilegeUtil.getDynamicPrivilege(dynamicPrivilegeId, dynamicPrivilegeRepository);
        DynamicPrivilegeUtil.deleteDynamicPrivilege(dynamicPrivilege, dynamicPrivilegeRepository);
        toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
        return toRet;
    }
    
}
