/*
 * Updates the service and level of an existing dynamic privilege. process requires a non-null
 * request with a positive id and a non-null service and level; otherwise it returns the
 * request-invalid code with no payload. On valid input, the utility loads the stored privilege and
 * the two fields are copied onto it. The utility then saves the privilege, and the saved entity is
 * returned under the success code.
 */
package com.renvazo.auth.service.impl.dynamicprivilege;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.auth.repository.DynamicPrivilegeRepository;
import com.renvazo.auth.service.dynamicprivilege.UpdateDynamicPrivilegeService;
import com.renvazo.auth.util.DynamicPrivilegeUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = { java.lang.Exception.class })
public class UpdateDynamicPrivilegeServiceImpl implements UpdateDynamicPrivilegeService {

    @Autowired
    private DynamicPrivilegeRepository dynamicPrivilegeRepository;

    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }

    @Override
    public DynamicPrivilegeResponse process(DynamicPrivilegeVO dynamicPrivilegeVO) {
        DynamicPrivilegeResponse toRet = new DynamicPrivilegeResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
        // All four conditions must hold; for example, an id of 0 or a null level skips the update
        // entirely and returns the preset invalid response.
        if(dynamicPrivilegeVO != null && dynamicPrivilegeVO.getDynamicPrivilegeId() > 0 && dynamicPrivilegeVO.getService() != null && dynamicPrivilegeVO.getLevel() != null) {
            Long dynamicPrivilegeId = dynamicPrivilegeVO.getDynamicPrivilegeId();
            DynamicPrivilege dynamicPrivilege = DynamicPrivilegeUtil.getDynamicPrivilege(dynamicPrivilegeId, dynamicPrivilegeRepository);
            // Only the service and level are copied, and every other field of the stored privilege
            // keeps its value.
            dynamicPrivilege.setService(dynamicPrivilegeVO.getService());
            dynamicPrivilege.setLevel(dynamicPrivilegeVO.getLevel());
            // The entity returned by the update call, not the loaded one, is the one placed in the
            // response.
            dynamicPrivilege = DynamicPrivilegeUtil.updateDynamicPrivilege(dynamicPrivilege, dynamicPrivilegeRepository);
            toRet = new DynamicPrivilegeResponse(AuthResponseCodes.AUTH_SUCCESS.name(), dynamicPrivilege);
        }
        return toRet;
    }
    
}
