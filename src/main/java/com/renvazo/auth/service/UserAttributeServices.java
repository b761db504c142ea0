/*
 * Spring service that holds the five user-attribute operation services and hands each out through
 * its getter, so callers inject this one bean to reach create, read, list, update and delete.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.userattribute.CreateUserAttributeService;
import com.renvazo.auth.service.userattribute.DeleteUserAttributeService;
import com.renvazo.auth.service.userattribute.GetAllUserAttributeService;
import com.renvazo.auth.service.userattribute.GetUserAttributeService;
import com.renvazo.auth.service.userattribute.UpdateUserAttributeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Facade with one getter per user-attribute operation.
 */
@Service
public class UserAttributeServices {

    @Autowired
    private CreateUserAttributeService createUserAttributeService;

    public CreateUserAttributeService getCreateUserAttributeService() {
        return createUserAttributeService;
    }

    @Autowired
    private GetAllUserAttributeService getAllUserAttributeService;

    public GetAllUserAttributeService getGetAllUserAttributeService() {
        return getAllUserAttributeService;
    }

    /**
     * The getters return whatever Spring injected, with no lazy lookup or fallback.
     */
    @Autowired
    private GetUserAttributeService getUserAttributeService;

    public GetUserAttributeService getGetUserAttributeService() {
        return getUserAttributeService;
    }

    @Autowired
    private UpdateUserAttributeService updateUserAttributeService;

    public UpdateUserAttributeService getUpdateUserAttributeService() {
        return updateUserAttributeService;
    }

    @Autowired
    private DeleteUserAttributeService deleteUserAttributeService;

    public DeleteUserAttributeService getDeleteUserAttributeService() {
        return deleteUserAttributeService;
    }
}
