/*
 * Names one privilege set by id within a collection, plus a flag that defaults to false for a
 * plain lookup.
 */
package com.renvazo.auth.model.request.privilegeset;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class GetPrivilegeSetRequest extends InputModel {

	private static final long serialVersionUID = -8147603921645180543L;

	@Min(0)
	private Long id;

	@Min(0)
	private Long collectionId;

	/**
	 * False unless set; true asks for the set together with its privileges.
	 */
	private boolean loadDependency;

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

	public boolean isLoadDependency() {
		return loadDependency;
	}

	public void setLoadDependency(boolean loadDependency) {
		this.loadDependency = loadDependency;
	}

}
