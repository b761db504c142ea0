/*
 * Turns a list of collection attribute entities into view objects under a response code, doing all
 * conversion in the constructor so the getter only returns the stored list.
 */
package com.renvazo.auth.model.response.collectionattribute;

import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.rest.entities.CollectionAttributeVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionAttributesResponse extends ResponseModel {

	private static final long serialVersionUID = 6312832513457525780L;

	private List<CollectionAttributeVO> attributes;

	public CollectionAttributesResponse(String responseCode, List<CollectionAttribute> attributes) {
		this.responseCode = responseCode;
		// Null or empty input leaves attributes null; otherwise null entries are dropped, so a
		// list of three with one null gives two view objects.
		if (null != attributes && !attributes.isEmpty()) {
			this.attributes = new ArrayList<CollectionAttributeVO>();
			for (CollectionAttribute collectionAttribute : attributes) {
				if (null != collectionAttribute) {
					this.attributes.add(new CollectionAttributeVO(collectionAttribute));
				}
			}
		}
	}

	public List<CollectionAttributeVO> getAttributes() {
		return attributes;
	}
}
