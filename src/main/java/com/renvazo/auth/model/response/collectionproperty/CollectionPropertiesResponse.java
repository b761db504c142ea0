/*
 * Converts collection property entities into view objects as output; it sets no response code and
 * does the whole conversion in its constructor.
 */
package com.renvazo.auth.model.response.collectionproperty;

import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.core.validation.OutputModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionPropertiesResponse extends OutputModel{

	private static final long serialVersionUID = 6312832513457525780L;

	private List<CollectionPropertyVO> properties;

	public CollectionPropertiesResponse(List<CollectionProperty> properties) {
		// A null or empty list leaves properties null, and null elements are skipped, so the
		// result may hold fewer entries than the input.
		if (null != properties && !properties.isEmpty()) {
			this.properties = new ArrayList<CollectionPropertyVO>();
			for (CollectionProperty property : properties) {
				if (null != property) {
					this.properties.add(new CollectionPropertyVO(property));
				}
			}
		}
	}
	
	/**
	 * @return the properties
	 */
	public List<CollectionPropertyVO> getProperties() {
		return properties;
	}
}
