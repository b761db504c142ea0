/*
 * Collects the five privilege operations (fetch one, fetch all, create, update and delete) into
 * one injectable bean. Its getters return the instances Spring placed in its fields.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.privilege.CreatePrivilegeService;
import com.renvazo.auth.service.privilege.DeletePrivilegeService;
import com.renvazo.auth.service.privilege.GetAllPrivilegeService;
import com.renvazo.auth.service.privilege.GetPrivilegeService;
import com.renvazo.auth.service.privilege.UpdatePrivilegeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrivilegeServices {

    @Autowired
    private GetPrivilegeService getPrivilegeService;

    /**
     * The fetch getters double the prefix, as in getGetPrivilegeService and
     * getGetAllPrivilegeService.
     */
    public GetPrivilegeService getGetPrivilegeService() {
        return getPrivilegeService;
    }

    @Autowired
    private GetAllPrivilegeService getAllPrivilegeService;

    public GetAllPrivilegeService getGetAllPrivilegeService() {
        return getAllPrivilegeService;
    }

    @Autowired
    private CreatePrivilegeService createPrivilegeService;

    public CreatePrivilegeService getCreatePrivilegeService() {
        return createPrivilegeService;
    }

    @Autowired
    private UpdatePrivilegeService updatePrivilegeService;

    public UpdatePrivilegeService getUpdatePrivilegeService() {
        return updatePrivilegeService;
    }

    /**
     * Like every field here, this is a required injection: a missing bean stops the application
     * context from starting.
     */
    @Autowired
    private DeletePrivilegeService deletePrivilegeService;

    public DeletePrivilegeService getDeletePrivilegeService() {
        return deletePrivilegeService;
    }
}
