/*
 * Bundles the collection operations (create, fetch one, fetch all and update) with the collection
 * repository. Spring injects all of them into fields, and plain getters return them.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.collection.CreateCollectionService;
import com.renvazo.auth.service.collection.GetAllCollectionService;
import com.renvazo.auth.service.collection.GetCollectionService;
import com.renvazo.auth.service.collection.UpdateCollectionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CollectionServices {

    @Autowired
    private CreateCollectionService createAuthCollectionService;

    /**
     * Field and getter names carry Auth, as in getCreateAuthCollectionService, though the type is
     * CreateCollectionService. Search by type when tracing usages.
     */
    public CreateCollectionService getCreateAuthCollectionService() {
        return createAuthCollectionService;
    }

    @Autowired
    private GetCollectionService getAuthCollectionService;

    public GetCollectionService getGetAuthCollectionService() {
        return getAuthCollectionService;
    }


    @Autowired
    private GetAllCollectionService getAllAuthCollectionService;

    public GetAllCollectionService getGetAllAuthCollectionService() {
        return getAllAuthCollectionService;
    }


    /**
     * The update bean's field is named updateCollectionDetailService, so its getter is
     * getUpdateCollectionDetailService.
     */
    @Autowired
    private UpdateCollectionService updateCollectionDetailService;

    public UpdateCollectionService getUpdateCollectionDetailService() {
        return updateCollectionDetailService;
    }

    /**
     * Exposes the repository directly, beside the service beans, for callers that query
     * collections themselves.
     */
    @Autowired
    private CollectionRepository collectionRepository;

    public CollectionRepository getCollectionRepository() {
        return collectionRepository;
    }
}
