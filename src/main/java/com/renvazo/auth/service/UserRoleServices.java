/*
 * Spring service that bundles the user-role repository with the update, delete and get user-roles
 * services, each exposed through a getter.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.service.userrole.DeleteUserRolesService;
import com.renvazo.auth.service.userrole.GetUserRolesService;
import com.renvazo.auth.service.userrole.UpdateUserRolesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Facade with one getter per user-role operation, and the user-role repository.
 */
@Service
public class UserRoleServices {

    /**
     * Exposing the repository lets callers query user roles directly, beside the operation
     * services.
     */
    @Autowired
    private UserRoleRepository userRoleRepository;

    public UserRoleRepository getUserRoleRepository() {
        return userRoleRepository;
    }

    /**
     * The field named updateAllUserRoleService holds an UpdateUserRolesService, and its getter
     * keeps that name.
     */
    @Autowired
    private UpdateUserRolesService updateAllUserRoleService;

    public UpdateUserRolesService getUpdateAllUserRoleService() {
        return updateAllUserRoleService;
    }

    @Autowired
    private DeleteUserRolesService deleteUserRolesService;

    public DeleteUserRolesService getDeleteUserRolesService() {
        return deleteUserRolesService;
    }

    @Autowired
    private GetUserRolesService getUserRolesService;

    public GetUserRolesService getGetUserRolesService() {
        return getUserRolesService;
    }
}
