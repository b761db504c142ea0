/*
 * Accepts the base InputModel type rather than a dedicated request class, answering with
 * CollectionAttributesResponse through EcommService.
 */
package com.renvazo.auth.service.collection.attribute;

import com.renvazo.auth.model.response.collectionattribute.CollectionAttributesResponse;
import com.renvazo.core.EcommService;
import com.renvazo.core.validation.InputModel;

public interface GetCollectionAttributeService extends EcommService<InputModel, CollectionAttributesResponse> {

}
