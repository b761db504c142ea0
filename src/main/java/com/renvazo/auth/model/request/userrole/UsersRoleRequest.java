/*
 * Carries the collection and business scope of a user-role search with filter, sort, page and
 * size, the same four list fields as GetAllRequest, but it extends InputModel directly and
 * validates the scope ids.
 */
package com.renvazo.auth.model.request.userrole;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

/**
 * Searches the user roles of one collection with a filter, sort and paging (1-based page).
 */
public class UsersRoleRequest extends InputModel {

	private static final long serialVersionUID = -7309146532178841650L;

	@Min(0)
	private Long collectionId;

	@Min(0)
	private Long businessId;

	private String filter;

	private String sort;

	/**
	 * Page and size are primitive ints, so unset they read as 0, not null.
	 */
	private int page;

	private int size;

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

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
