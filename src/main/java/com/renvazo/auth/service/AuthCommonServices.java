/*
 * Gathers the auth module's operation facades, repositories, session handler and message source
 * into one Spring bean. A caller injects this single object and reaches the rest through its
 * getters. Spring fills every private field by type after construction, and each field has a plain
 * getter that hands back the shared bean. The group facades nest one more level, so a call site
 * reads, for example, getAuthGroupServices().getCreateAuthGroupService().
 */
package com.renvazo.auth.service;

import com.renvazo.auth.helper.AuthSessionHandler;
import com.renvazo.auth.repository.CollectionPropertyRepository;
import com.renvazo.auth.repository.PrivilegeSetRepository;
import com.renvazo.auth.repository.UserSessionRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * As a singleton under Spring's default scope, this bean gives every caller the same instance and
 * the same references. The fields are still null inside a constructor, so read them only after
 * injection has finished.
 */
@Service
public class AuthCommonServices {


    @Autowired
    private AuthSessionHandler authSessionHandler;

    public AuthSessionHandler getAuthSessionHandler() {
        return authSessionHandler;
    }

    @Autowired
    private UserSessionRepository userSessionRepository;

    public UserSessionRepository getUserSessionRepository() {
        return userSessionRepository;
    }

    @Autowired
    private PrivilegeSetRepository privilegeSetRepository;

    public PrivilegeSetRepository getPrivilegeSetRepository() {
        return privilegeSetRepository;
    }

    /**
     * Each facade from here down bundles the per-operation beans for one area, such as groups,
     * collections, roles or sessions.
     */
    @Autowired
    private AuthGroupServices authGroupServices;

    @Autowired
    private CollectionServices collectionServices;

    @Autowired
    private OAuthClientServices oAuthClientServices;

    @Autowired
    private CollectionPropertyServices collectionPropertyServices;

    @Autowired
    private DynamicPrivilegeServices dynamicPrivilegeServices;

    @Autowired
    private GroupAttributeServices groupAttributeServices;

    @Autowired
    private PrivilegeServices privilegeServices;

    @Autowired
    private PrivilegeSetServices privilegeSetServices;

    @Autowired
    private RoleServices roleServices;

    @Autowired
    private SessionServices sessionServices;

    @Autowired
    private UserAttributeServices userAttributeServices;

    /**
     * Spring's MessageSource is exposed so callers can resolve message codes to text for a given
     * locale.
     */
    @Autowired
    private MessageSource messageSource;

    @Autowired
    private UserRoleServices userRoleServices;

    /**
     * Gives callers direct repository access beside the service facades, as the session and
     * privilege-set repositories above do.
     */
    @Autowired
    private CollectionPropertyRepository collectionPropertyRepository;

    public CollectionPropertyRepository getCollectionPropertyRepository() {
        return collectionPropertyRepository;
    }

    public UserRoleServices getUserRoleServices() {
        return userRoleServices;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }

    public UserAttributeServices getUserAttributeServices() {
        return userAttributeServices;
    }

    public SessionServices getSessionServices() {
        return sessionServices;
    }

    public RoleServices getRoleServices() {
        return roleServices;
    }

    public PrivilegeSetServices getPrivilegeSetServices() {
        return privilegeSetServices;
    }

    public PrivilegeServices getPrivilegeServices() {
        return privilegeServices;
    }

    public GroupAttributeServices getGroupAttributeServices() {
        return groupAttributeServices;
    }

    public DynamicPrivilegeServices getDynamicPrivilegeServices() {
        return dynamicPrivilegeServices;
    }

    public CollectionPropertyServices getCollectionPropertyServices() {
        return collectionPropertyServices;
    }

    public OAuthClientServices getOAuthClientServices() {
        return oAuthClientServices;
    }

    public CollectionServices getCollectionServices() {
        return collectionServices;
    }

    public AuthGroupServices getAuthGroupServices() {
        return authGroupServices;
    }
}
