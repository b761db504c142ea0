package com.renvazo.auth.model.request;

import com.renvazo.core.validation.InputModel;

/**
 * Generic request of the list and single-item services: an optional id, the collection and
 * business in scope, and paging (1-based page), filter and sort. Page and size stay null until set.
 */
public class RequestData extends InputModel {

	private static final long serialVersionUID = -6094321707411239457L;

	private Long id;

	private Long collectionId;

	private Long businessId;

	private Integer page;

	private Integer size;

	private String filter;

	private String sort;

	/**
	 * False unless set.
	 */
	private boolean loadPrivileges;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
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

	public boolean isLoadPrivileges() {
		return loadPrivileges;
	}

	public void setLoadPrivileges(boolean loadPrivileges) {
		this.loadPrivileges = loadPrivileges;
	}

}
