package com.renvazo.auth.model.request.dynamicprivilege;

import com.renvazo.core.validation.InputModel;

/**
 * Lists the dynamic privileges of one collection: a row offset, a row limit and a search filter.
 */
public class GetAllDynamicPrivilegeRequest extends InputModel {

	private static final long serialVersionUID = -3390784420516853146L;

	private int offSet;

	private int limit;

	private Long collectionId;

	private String search;

	public int getOffSet() {
		return offSet;
	}

	public void setOffSet(int offSet) {
		this.offSet = offSet;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

}
