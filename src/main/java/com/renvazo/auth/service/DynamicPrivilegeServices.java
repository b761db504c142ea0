/*
 * Collects the five dynamic privilege operations (create, fetch one, fetch all, update and delete)
 * into one bean, so callers inject a single dependency. Spring sets each field by type after
 * construction, and each getter returns that instance unchanged.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.dynamicprivilege.CreateDynamicPrivilegeService;
import com.renvazo.auth.service.dynamicprivilege.DeleteDynamicPrivilegeService;
import com.renvazo.auth.service.dynamicprivilege.GetAllDynamicPrivilegeService;
import com.renvazo.auth.service.dynamicprivilege.GetDynamicPrivilegeService;
import com.renvazo.auth.service.dynamicprivilege.UpdateDynamicPrivilegeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DynamicPrivilegeServices {

    @Autowired
    private CreateDynamicPrivilegeService createDynamicPrivilegeService;

    public CreateDynamicPrivilegeService getCreateDynamicPrivilegeService() {
        return createDynamicPrivilegeService;
    }

    @Autowired
    private GetDynamicPrivilegeService getDynamicPrivilegeService;

    /**
     * Getter names put get before the field name, so the fetch getters read
     * getGetDynamicPrivilegeService and getGetAllDynamicPrivilegeService.
     */
    public GetDynamicPrivilegeService getGetDynamicPrivilegeService() {
        return getDynamicPrivilegeService;
    }

    @Autowired
    private GetAllDynamicPrivilegeService getAllDynamicPrivilegeService;

    public GetAllDynamicPrivilegeService getGetAllDynamicPrivilegeService() {
        return getAllDynamicPrivilegeService;
    }

    @Autowired
    private UpdateDynamicPrivilegeService updateDynamicPrivilegeService;

    public UpdateDynamicPrivilegeService getUpdateDynamicPrivilegeService() {
        return updateDynamicPrivilegeService;
    }

    /**
     * This injection is required. If no DeleteDynamicPrivilegeService bean exists, the context
     * fails to start, along with every consumer of this bean.
     */
    @Autowired
    private DeleteDynamicPrivilegeService deleteDynamicPrivilegeService;

    public DeleteDynamicPrivilegeService getDeleteDynamicPrivilegeService() {
        return deleteDynamicPrivilegeService;
    }
}
