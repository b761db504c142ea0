/*
 * Binds EcommService to UpdatePropertiesRequest in and CollectionPropertiesResponse out, the same
 * pair the update-all contract uses.
 */
package com.renvazo.auth.service.collectionproperty;

import com.renvazo.auth.model.request.collectionproperty.UpdatePropertiesRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertiesResponse;
import com.renvazo.core.EcommService;

public interface UpdateCollectionPropertiesService extends EcommService<UpdatePropertiesRequest, CollectionPropertiesResponse> {

}
