/*
 * Holds the filter, sort, page and size of a list request; GetAllCollectionRequest and
 * GetAllOAuthClientRequest extend it and add their own scope ids.
 */
package com.renvazo.auth.model.request;

import com.renvazo.core.validation.InputModel;

/**
 * Paging, filter and sort of a list request. The page is 1-based.
 */
public class GetAllRequest extends InputModel {

	private static final long serialVersionUID = 3269814431873104572L;

	private String filter;

	private String sort;

	/**
	 * Page and size are primitive ints, so unset they read as 0 and can't be told apart from an
	 * explicit 0.
	 */
	private int page;

	private int size;

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
