/*
 * Binds EcommService to CollectionVO in and CollectionResponse out, matching the create contract's
 * types.
 */
package com.renvazo.auth.service.collection;

import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.core.EcommService;

public interface UpdateCollectionService extends EcommService<CollectionVO, CollectionResponse> {

}
