/*
 * Holds the per-operation beans for auth groups: creating, fetching one or all, updating and
 * deleting groups, and adding, listing and removing their roles and users. Each bean is injected
 * into a private field and returned unchanged by its getter. Callers therefore reach these
 * operations through this one object rather than injecting each one.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.authgroup.AddRolesToAuthGroupService;
import com.renvazo.auth.service.authgroup.AddUsersToAuthGroupService;
import com.renvazo.auth.service.authgroup.CreateAuthGroupService;
import com.renvazo.auth.service.authgroup.DeleteAuthGroupService;
import com.renvazo.auth.service.authgroup.GetAuthGroupService;
import com.renvazo.auth.service.authgroup.GetAuthGroupsService;
import com.renvazo.auth.service.authgroup.GetRolesOfAuthGroupService;
import com.renvazo.auth.service.authgroup.GetUsersOfAuthGroupService;
import com.renvazo.auth.service.authgroup.RemoveRolesFromAuthGroupService;
import com.renvazo.auth.service.authgroup.RemoveUsersFromAuthGroupService;
import com.renvazo.auth.service.authgroup.UpdateAuthGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthGroupServices {

    @Autowired
    private CreateAuthGroupService createAuthGroupService;

    public CreateAuthGroupService getCreateAuthGroupService() {
        return createAuthGroupService;
    }


    @Autowired
    private GetAuthGroupService getAuthGroupService;

    /**
     * Each getter name puts get before the field name. Fields that already start with get
     * therefore give doubled forms such as getGetAuthGroupService.
     */
    public GetAuthGroupService getGetAuthGroupService() {
        return getAuthGroupService;
    }


    /**
     * The field and getter say All while the type is GetAuthGroupsService. It is a separate bean
     * from the single-group GetAuthGroupService above.
     */
    @Autowired
    private GetAuthGroupsService getAllAuthGroupService;

    public GetAuthGroupsService getGetAllAuthGroupService() {
        return getAllAuthGroupService;
    }

    @Autowired
    private UpdateAuthGroupService updateAuthGroupService;

    public UpdateAuthGroupService getUpdateAuthGroupService() {
        return updateAuthGroupService;
    }

    @Autowired
    private DeleteAuthGroupService deleteAuthGroupService;

    public DeleteAuthGroupService getDeleteAuthGroupService() {
        return deleteAuthGroupService;
    }

    /**
     * Field names here drop the ToAuthGroup or FromAuthGroup part of the type name, and the
     * getters follow the shorter field name. For example, getAddRolesService returns
     * AddRolesToAuthGroupService.
     */
    @Autowired
    private AddRolesToAuthGroupService addRolesService;

    public AddRolesToAuthGroupService getAddRolesService() {
        return addRolesService;
    }

    @Autowired
    private RemoveRolesFromAuthGroupService removeRolesService;

    public RemoveRolesFromAuthGroupService getRemoveRolesService() {
        return removeRolesService;
    }

    @Autowired
    private AddUsersToAuthGroupService addUsersService;

    public AddUsersToAuthGroupService getAddUsersService() {
        return addUsersService;
    }

    @Autowired
    private GetUsersOfAuthGroupService getUsersOfAuthGroupService;

    public GetUsersOfAuthGroupService getGetUsersOfAuthGroupService() {
        return getUsersOfAuthGroupService;
    }

    @Autowired
    private GetRolesOfAuthGroupService getRolesOfAuthGroupService;

    public GetRolesOfAuthGroupService getGetRolesOfAuthGroupService() {
        return getRolesOfAuthGroupService;
    }

    /**
     * This bean is declared after the two read beans, not next to addUsersService. Look for
     * getRemoveUsersService when tracing callers.
     */
    @Autowired
    private RemoveUsersFromAuthGroupService removeUsersService;

    public RemoveUsersFromAuthGroupService getRemoveUsersService() {
        return removeUsersService;
    }
}
