/*
 * Binds EcommService to a GetAllCollectionRequest and the plural CollectionsResponse, with no
 * members of its own.
 */
package com.renvazo.auth.service.collection;

import com.renvazo.auth.model.request.collection.GetAllCollectionRequest;
import com.renvazo.auth.model.response.collection.CollectionsResponse;
import com.renvazo.core.EcommService;

public interface GetAllCollectionService extends EcommService<GetAllCollectionRequest, CollectionsResponse> {

}
