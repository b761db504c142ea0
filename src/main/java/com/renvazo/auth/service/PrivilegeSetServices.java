/*
 * Collects the eight privilege set operations into one bean: list all, fetch one, update, create
 * and delete sets, and add, list and remove the privileges inside a set. Spring injects each field
 * by type after construction. Every getter returns its field unchanged, so callers depend on this
 * single bean.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.privilegeset.AddPrivilegesToPrivilegeSetService;
import com.renvazo.auth.service.privilegeset.CreatePrivilegeSetService;
import com.renvazo.auth.service.privilegeset.DeletePrivilegeSetService;
import com.renvazo.auth.service.privilegeset.GetAllPrivilegeSetsService;
import com.renvazo.auth.service.privilegeset.GetPrivilegeSetService;
import com.renvazo.auth.service.privilegeset.GetPrivilegesOfPrivilegeSetService;
import com.renvazo.auth.service.privilegeset.RemovePrivilegesFromPrivilegeSetService;
import com.renvazo.auth.service.privilegeset.UpdatePrivilegeSetService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrivilegeSetServices {

    @Autowired
    private GetAllPrivilegeSetsService getAllPrivilegeSetService;

    /**
     * The field and getter say AllPrivilegeSet in the singular, while the type is
     * GetAllPrivilegeSetsService.
     */
    public GetAllPrivilegeSetsService getGetAllPrivilegeSetService() {
        return getAllPrivilegeSetService;
    }

    @Autowired
    private GetPrivilegeSetService getPrivilegeSetService;

    public GetPrivilegeSetService getGetPrivilegeSetService() {
        return getPrivilegeSetService;
    }

    @Autowired
    private UpdatePrivilegeSetService updatePrivilegeSetService;

    public UpdatePrivilegeSetService getUpdatePrivilegeSetService() {
        return updatePrivilegeSetService;
    }

    @Autowired
    private AddPrivilegesToPrivilegeSetService addPrivilegeToPrivilegeSetService;

    /**
     * The field and getter say Privilege in the singular while the types say Privileges. Look for
     * getAddPrivilegeToPrivilegeSetService and getRemovePrivilegeFromPrivilegeSetService when
     * tracing callers.
     */
    public AddPrivilegesToPrivilegeSetService getAddPrivilegeToPrivilegeSetService() {
        return addPrivilegeToPrivilegeSetService;
    }

    @Autowired
    private RemovePrivilegesFromPrivilegeSetService removePrivilegeFromPrivilegeSetService;

    public RemovePrivilegesFromPrivilegeSetService getRemovePrivilegeFromPrivilegeSetService() {
        return removePrivilegeFromPrivilegeSetService;
    }

    @Autowired
    private CreatePrivilegeSetService createPrivilegeSetService;

    public CreatePrivilegeSetService getCreatePrivilegeSetService() {
        return createPrivilegeSetService;
    }

    @Autowired
    private DeletePrivilegeSetService deletePrivilegeSetService;

    public DeletePrivilegeSetService getDeletePrivilegeSetService() {
        return deletePrivilegeSetService;
    }

    @Autowired
    private GetPrivilegesOfPrivilegeSetService getPrivilegesOfPrivilegeSetService;

    /**
     * Getter names double the get prefix here, giving getGetPrivilegesOfPrivilegeSetService.
     */
    public GetPrivilegesOfPrivilegeSetService getGetPrivilegesOfPrivilegeSetService() {
        return getPrivilegesOfPrivilegeSetService;
    }

}
