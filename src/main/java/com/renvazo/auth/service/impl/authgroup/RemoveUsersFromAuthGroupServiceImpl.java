/*
 * Removes user ids from an auth group in one transaction that rolls back on any exception. process
 * loads the group and rejects an empty id list. It then checks that the group belongs to the
 * requested collection before removeUsersFromGroup edits the group's user id collection in place
 * and saves it. Each response starts as AUTH_REQUEST_INVALID and changes only on the forbidden or
 * success path.
 */
package com.renvazo.auth.service.impl.authgroup;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupUsersRequest;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.auth.service.authgroup.RemoveUsersFromAuthGroupService;
import com.renvazo.auth.util.AuthGroupUtil;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional(propagation=Propagation.REQUIRED, readOnly=false, rollbackFor=Exception.class)
public class RemoveUsersFromAuthGroupServiceImpl implements RemoveUsersFromAuthGroupService {

    @Autowired
    private AuthGroupRepository authGroupRepository;

    /**
     * No extra validators run for this request; a new empty list is built on each call.
     */
    public List<ValidatorComponent> getValidator() {
        return new ArrayList<>();
    }

    @Override
    public ResponseModel process(UpdateAuthGroupUsersRequest input) {
        ResponseModel toRet = new ResponseModel();
        toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
        
        long authGroupId = input.getGroupId();
        //fetch the auth group
        AuthGroup authGroup = AuthGroupUtil.getAuthGroup(authGroupId, this.authGroupRepository);
        
        // Null or empty user ids end the request with the preset AUTH_REQUEST_INVALID code, and
        // the group is left untouched.
        if(input.getUserIds()==null || input.getUserIds().isEmpty()) {
            return toRet;
        }
        
        Long collectionId = input.getCollectionId();
        // A null collection id in the request never equals the group's collection id, so it also
        // yields AUTH_FORBIDDEN.
        if(!authGroup.getCollection().getId().equals(collectionId)) {
            toRet = new ResponseModel();
            toRet.setResponseCode(AuthResponseCodes.AUTH_FORBIDDEN.name());
        } else {
            toRet = removeUsersFromGroup(input, authGroup);
        }
        
        return toRet;
    }

    private ResponseModel removeUsersFromGroup(UpdateAuthGroupUsersRequest input, AuthGroup authGroup) {
        ResponseModel toRet = new ResponseModel();
        Collection<Long> userids = authGroup.getUserids();
        // All-or-nothing: ids are removed from the loaded entity as the loop goes, so when one is
        // missing the transaction is marked rollback-only to discard the earlier removals. For
        // example, group {1,2,3} with request [1,4] removes 1, fails on 4 and returns
        // AUTH_REQUEST_INVALID without saving; a request [1,1] against a group holding 1 once
        // fails on the second 1.
        for(Long userId : input.getUserIds()) {
            if(userids.contains(userId)) userids.remove(userId);
            else {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                toRet.setResponseCode(AuthResponseCodes.AUTH_REQUEST_INVALID.name());
                return toRet;
            }
        }
        // Reached only when every requested id was found and removed.
        AuthGroupUtil.updateAuthGroup(authGroup, this.authGroupRepository );
        toRet.setResponseCode(AuthResponseCodes.AUTH_SUCCESS.name());
        return toRet;
    }

}
