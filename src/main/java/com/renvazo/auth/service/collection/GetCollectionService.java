/*
 * Binds EcommService to a GetCollectionRequest and the singular CollectionResponse, which create
 * and update also return.
 */
package com.renvazo.auth.service.collection;

import com.renvazo.auth.model.request.collection.GetCollectionRequest;
import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.core.EcommService;

public interface GetCollectionService extends EcommService<GetCollectionRequest, CollectionResponse> {

}
