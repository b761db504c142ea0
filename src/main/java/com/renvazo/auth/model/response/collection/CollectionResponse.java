/*
 * Holds one collection view object as output; the object is stored as given and not converted.
 */
package com.renvazo.auth.model.response.collection;

import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.core.validation.OutputModel;

public class CollectionResponse extends OutputModel{
	private static final long serialVersionUID = 1257320016770955296L;
	
	private CollectionVO collection;
	
	public CollectionResponse(CollectionVO collection) {
		// A null argument leaves the field null.
		if(null != collection) {
			this.collection = collection;
		}
	}
	
	/**
	 * @return the collection
	 */
	public CollectionVO getCollection() {
		return collection;
	}
}
