/*
 * Binds EcommService to a GetCollectionPropertyRequest and the singular
 * CollectionPropertyResponse; it declares no methods of its own.
 */
package com.renvazo.auth.service.collectionproperty;

import com.renvazo.auth.model.request.collectionproperty.GetCollectionPropertyRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertyResponse;
import com.renvazo.core.EcommService;

public interface GetCollectionPropertyService extends EcommService<GetCollectionPropertyRequest, CollectionPropertyResponse> {

}
