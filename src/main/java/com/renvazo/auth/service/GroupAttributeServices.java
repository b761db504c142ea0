/*
 * Collects the five group attribute operations (create, fetch all, fetch one, update and delete)
 * into one bean that callers inject in place of the individual services. Each getter returns the
 * field Spring injected.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.groupattribute.CreateGroupAttributeService;
import com.renvazo.auth.service.groupattribute.DeleteGroupAttributeService;
import com.renvazo.auth.service.groupattribute.GetAllGroupAttributeService;
import com.renvazo.auth.service.groupattribute.GetGroupAttributeService;
import com.renvazo.auth.service.groupattribute.UpdateGroupAttributeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupAttributeServices {

    @Autowired
    private CreateGroupAttributeService createGroupAttributeService;

    public CreateGroupAttributeService getCreateGroupAttributeService() {
        return createGroupAttributeService;
    }

    /**
     * The fetch-all bean is declared before the single fetch. Declaration order has no effect
     * here, because injection is by type.
     */
    @Autowired
    private GetAllGroupAttributeService getAllGroupAttributeService;

    public GetAllGroupAttributeService getGetAllGroupAttributeService() {
        return getAllGroupAttributeService;
    }

    @Autowired
    private GetGroupAttributeService getGroupAttributeService;

    /**
     * Getter names double the get prefix for fetch beans, as in getGetGroupAttributeService and
     * getGetAllGroupAttributeService.
     */
    public GetGroupAttributeService getGetGroupAttributeService() {
        return getGroupAttributeService;
    }

    @Autowired
    private UpdateGroupAttributeService updateGroupAttributeService;

    public UpdateGroupAttributeService getUpdateGroupAttributeService() {
        return updateGroupAttributeService;
    }

    @Autowired
    private DeleteGroupAttributeService deleteGroupAttributeService;

    public DeleteGroupAttributeService getDeleteGroupAttributeService() {
        return deleteGroupAttributeService;
    }
}
