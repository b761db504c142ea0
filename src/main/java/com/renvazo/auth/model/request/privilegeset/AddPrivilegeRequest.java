/*
 * Holds the input for adding privileges to a privilege set: the set id, a set of
 * privilege-to-collection mappings, a collection id and the id of the updater.
 */
package com.renvazo.auth.model.request.privilegeset;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class AddPrivilegeRequest  extends InputModel {
	private static final long serialVersionUID = 2863627431196043311L;
	@Min(0)
	private long privilegeSetId;
	/**
	 * Each entry pairs one privilege id with a list of collection ids. The set is stored as given
	 * and may be null.
	 */
	private java.util.Set<PrivilegeCollectionMapRequest> collectionPrivilegesMap;
	@Min(0)
	private Long collectionId;
	private Long updatedBy;
	public long getPrivilegeSetId() {
		return privilegeSetId;
	}
	public void setPrivilegeSetId(long privilegeSetId) {
		this.privilegeSetId = privilegeSetId;
	}
	public java.util.Set<PrivilegeCollectionMapRequest> getCollectionPrivilegesMap() {
		return collectionPrivilegesMap;
	}
	public void setCollectionPrivilegesMap(java.util.Set<PrivilegeCollectionMapRequest> collectionPrivilegesMap) {
		this.collectionPrivilegesMap = collectionPrivilegesMap;
	}
	public Long getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}
	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}
	

}
