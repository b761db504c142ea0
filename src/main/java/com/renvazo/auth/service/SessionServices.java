/*
 * Collects the four session operations (create, fetch, refresh and delete) into one bean. Spring
 * injects each field by type, and each getter returns it unchanged.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.session.CreateSessionService;
import com.renvazo.auth.service.session.DeleteSessionService;
import com.renvazo.auth.service.session.GetSessionService;
import com.renvazo.auth.service.session.RefreshSessionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SessionServices {

    @Autowired
    private CreateSessionService createSessionService;

    public CreateSessionService getCreateSessionService() {
        return createSessionService;
    }

    @Autowired
    private GetSessionService getSessionService;

    /**
     * Only the fetch getter doubles the prefix, as getGetSessionService. The others read
     * getCreateSessionService, getRefreshSessionService and getDeleteSessionService.
     */
    public GetSessionService getGetSessionService() {
        return getSessionService;
    }

    @Autowired
    private RefreshSessionService refreshSessionService;

    public RefreshSessionService getRefreshSessionService() {
        return refreshSessionService;
    }

    @Autowired
    private DeleteSessionService deleteSessionService;

    public DeleteSessionService getDeleteSessionService() {
        return deleteSessionService;
    }
}
