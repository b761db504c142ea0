/*
 * Converts a page of collection entities into view objects and pairs them with paging details for
 * serialization; it implements Serializable directly and holds no response code.
 */
package com.renvazo.auth.model.response.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.PageableInfo;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ApiModel(
		value = "Collections",
		description = "This model contains the collections related details, such as identifier, name, description, status, etc.")
public class CollectionsResponse implements Serializable {

	private static final long serialVersionUID = 6312832513457525780L;

	private List<CollectionVO> collections;
	
	/**
	 * NON_DEFAULT lets Jackson omit pageableInfo from the output when it is null or default.
	 */
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private PageableInfo pageableInfo;
	
	public CollectionsResponse(List<Collection> collections, PageableInfo pageableInfo) {
		// Only a null list leaves collections null; an empty list yields an empty list, and null
		// elements are skipped.
		if (null != collections) {
			this.collections = new ArrayList<CollectionVO>();
			for (Collection collection : collections) {
				if (null != collection) {
					// Each element is converted with the second argument fixed to false.
					this.collections.add(new CollectionVO(collection, false));
				}
			}
		}
		
		// pageableInfo is stored whatever the list holds, even when the list is null.
		this.pageableInfo = pageableInfo;
	}
	
	/**
	 * @return the collections
	 */
	public List<CollectionVO> getCollections() {
		return collections;
	}

	/**
	 * @return the pageableInfo
	 */
	public PageableInfo getPageableInfo() {
		return pageableInfo;
	}
}
