/*
 * Wraps one collection property, converted to its view object, together with the given response
 * code.
 */
package com.renvazo.auth.model.response.collectionproperty;

import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.core.ResponseModel;

public class CollectionPropertyResponse extends ResponseModel{
	private static final long serialVersionUID = 1257320016770955296L;
	
	private CollectionPropertyVO property;

	public CollectionPropertyResponse(String responseCode, CollectionProperty collectionProperty) {
		this.responseCode = responseCode;
		// When the entity is null only the response code is set and property stays null.
		if(null != collectionProperty) {
			property = new CollectionPropertyVO(collectionProperty);
		}
	}

	/**
	 * @return the property
	 */
	public CollectionPropertyVO getProperty() {
		return property;
	}

	

}
