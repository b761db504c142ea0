/*
 * Collects the role operations into one bean: create, fetch one, fetch all, update, modify and
 * delete roles, and add, list and remove the privilege sets attached to a role. Each of the nine
 * fields is injected by type, and each getter returns its field as it is.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.role.AddPrivilegeSetsToRoleService;
import com.renvazo.auth.service.role.CreateRoleService;
import com.renvazo.auth.service.role.DeleteRoleService;
import com.renvazo.auth.service.role.GetAllRoleService;
import com.renvazo.auth.service.role.GetPrivilegeSetsOfRoleService;
import com.renvazo.auth.service.role.GetRoleService;
import com.renvazo.auth.service.role.ModifyRoleService;
import com.renvazo.auth.service.role.RemovePrivilegeSetsFromRoleService;
import com.renvazo.auth.service.role.UpdateRoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServices {

    @Autowired
    private CreateRoleService createRoleService;

    public CreateRoleService getCreateRoleService() {
        return createRoleService;
    }

    @Autowired
    private GetRoleService getRoleService;

    /**
     * The fetch beans' getters double the prefix, giving getGetRoleService and
     * getGetAllRoleService.
     */
    public GetRoleService getGetRoleService() {
        return getRoleService;
    }

    @Autowired
    private GetAllRoleService getAllRoleService;

    public GetAllRoleService getGetAllRoleService() {
        return getAllRoleService;
    }

    @Autowired
    private UpdateRoleService updateRoleService;

    /**
     * UpdateRoleService and ModifyRoleService are separate beans with separate getters. Nothing
     * here routes between them, so callers must name the one they need.
     */
    public UpdateRoleService getUpdateRoleService() {
        return updateRoleService;
    }

    @Autowired
    private ModifyRoleService modifyRoleService;

    public ModifyRoleService getModifyRoleService() {
        return modifyRoleService;
    }

    @Autowired
    private DeleteRoleService deleteRoleService;

    public DeleteRoleService getDeleteRoleService() {
        return deleteRoleService;
    }

    @Autowired
    private AddPrivilegeSetsToRoleService addPrivilegeSetsToRoleService;

    /**
     * The privilege-set beans keep the full type name in both field and getter, as in
     * getAddPrivilegeSetsToRoleService.
     */
    public AddPrivilegeSetsToRoleService getAddPrivilegeSetsToRoleService() {
        return addPrivilegeSetsToRoleService;
    }

    @Autowired
    private GetPrivilegeSetsOfRoleService getPrivilegeSetsOfRoleService;

    public GetPrivilegeSetsOfRoleService getGetPrivilegeSetsOfRoleService() {
        return getPrivilegeSetsOfRoleService;
    }

    @Autowired
    private RemovePrivilegeSetsFromRoleService removePrivilegeSetsFromRoleService;

    public RemovePrivilegeSetsFromRoleService getRemovePrivilegeSetsFromRoleService() {
        return removePrivilegeSetsFromRoleService;
    }

}
