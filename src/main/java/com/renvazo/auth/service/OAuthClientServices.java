/*
 * Collects the OAuth client operations into one bean: create, fetch one, fetch all, update,
 * delete, client authorization and fetching the JSON Web Key Set. Each is injected by type and
 * returned as it is by its getter.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.oauthclient.CreateOAuthClientService;
import com.renvazo.auth.service.oauthclient.DeleteOAuthClientService;
import com.renvazo.auth.service.oauthclient.GetAllOAuthClientService;
import com.renvazo.auth.service.oauthclient.GetJSONWebKeySetService;
import com.renvazo.auth.service.oauthclient.GetOAuthClientService;
import com.renvazo.auth.service.oauthclient.OAuthClientAuthorizationService;
import com.renvazo.auth.service.oauthclient.UpdateOAuthClientService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OAuthClientServices {

    @Autowired
    private CreateOAuthClientService createOauthClientService;

    /**
     * Some field names spell Oauth in lower case while the types use OAuth, and the getters follow
     * the field, as in getCreateOauthClientService. The update and authorization getters keep the
     * OAuth spelling.
     */
    public CreateOAuthClientService getCreateOauthClientService() {
        return createOauthClientService;
    }

    @Autowired
    private GetOAuthClientService getOauthClientService;

    public GetOAuthClientService getGetOauthClientService() {
        return getOauthClientService;
    }

    @Autowired
    private GetAllOAuthClientService getAllOauthClientService;

    public GetAllOAuthClientService getGetAllOauthClientService() {
        return getAllOauthClientService;
    }

    @Autowired
    private UpdateOAuthClientService updateOAuthClientService;

    public UpdateOAuthClientService getUpdateOAuthClientService() {
        return updateOAuthClientService;
    }

    @Autowired
    private DeleteOAuthClientService deleteOauthClientService;

    public DeleteOAuthClientService getDeleteOauthClientService() {
        return deleteOauthClientService;
    }

    @Autowired
    private OAuthClientAuthorizationService oAuthClientAuthorizationService;

    public OAuthClientAuthorizationService getOAuthClientAuthorizationService() {
        return oAuthClientAuthorizationService;
    }

    /**
     * A JSON Web Key Set is a JSON list of public keys, commonly used by the receivers of a token
     * to verify its signature.
     */
    @Autowired
    private GetJSONWebKeySetService getJSONWebKeySetService;

    public GetJSONWebKeySetService getGetJSONWebKeySetService() {
        return getJSONWebKeySetService;
    }


}
