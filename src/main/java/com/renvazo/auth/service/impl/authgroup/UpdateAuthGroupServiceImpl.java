/*
 * Renames an auth group and replaces its description after validating the request, the group id
 * and the name. The group is loaded and its owning collection is compared with the collection id
 * in the request. Only on a match is the group updated and returned with AUTH_SUCCESS. The
 * transaction is configured not to roll back for exceptions.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.UpdateAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED, readOnly=false, noRollbackFor=Exception.class)
public class UpdateAuthGroupServiceImpl implements UpdateAuthGroupService {

    @Autowired
    private AuthGroupRepository authGroupRepository;
    
    @Autowired
    private MessageSource messageSource;

    public List<ValidatorComponent> getValidator() {
        return new ArrayList<>();
    }

    @Override
    public AuthGroupResponse process(AuthGroupVO input) {
        // Default result; its group stays null unless the update succeeds.
        AuthGroupResponse toRet = new AuthGroupResponse(AuthResponseCodes.AUTH_REQUEST_INVALID.name(), null);
        
        Long authGroupId = input.getAuthGroupId();
        String name = input.getAuthGroupName();
        
        //validate the request
        AuthGroupUtil.validateRequest(input, messageSource);
        AuthGroupUtil.validateAuthGroupId(authGroupId, messageSource);
        AuthGroupUtil.validateAuthGroupName(name, messageSource);
        
        //fetch the auth group
        AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, this.authGroupRepository);

        Long collectionId = input.getCollectionId();
        // On a collection mismatch, including a null collection id, only the code changes to
        // AUTH_FORBIDDEN and no group is returned.
        if(!authGroup.getCollection().getId().equals(collectionId)) {
            toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
        } else {
            String description = input.getAuthGroupDescription();
            // The response carries the group as returned by the update helper, not the instance
            // loaded above.
            authGroup = AuthGroupUtil.updateAuthGroup(name, description, authGroup, this.authGroupRepository);
            toRet = new AuthGroupResponse(AuthResponseCodes.AUTH_SUCCESS.name(), authGroup);
        }
        
        return toRet;
    }

}
