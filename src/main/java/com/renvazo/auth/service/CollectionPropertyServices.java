/*
 * Groups three collection property operations behind one injectable bean: one fetch and two update
 * variants. The getters return the injected instances.
 */
package com.renvazo.auth.service;

import com.renvazo.auth.service.collectionproperty.GetCollectionPropertyService;
import com.renvazo.auth.service.collectionproperty.UpdateAllCollectionPropertiesService;
import com.renvazo.auth.service.collectionproperty.UpdateCollectionPropertiesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CollectionPropertyServices {

    @Autowired
    private GetCollectionPropertyService getCollectionPropertyService;

    public GetCollectionPropertyService getGetCollectionPropertyService() {
        return getCollectionPropertyService;
    }

    @Autowired
    private UpdateCollectionPropertiesService updateCollectionPropertiesService;

    public UpdateCollectionPropertiesService getUpdateCollectionPropertiesService() {
        return updateCollectionPropertiesService;
    }


    /**
     * This is a separate bean from UpdateCollectionPropertiesService above. The getters do not
     * choose between the two, so callers must name the one they need.
     */
    @Autowired
    private UpdateAllCollectionPropertiesService updateAllCollectionPropertiesService;

    public UpdateAllCollectionPropertiesService getUpdateAllCollectionPropertiesService() {
        return updateAllCollectionPropertiesService;
    }



}
