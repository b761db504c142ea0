package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A named set of privileges of one collection, which roles take as a whole.
 */
@Entity(name = "privilegeset")
@Table(name = "privilegeset")
public class PrivilegeSet extends BaseEntity {

	@Column(name = "name")
	private String name;
	@Column(name = "description", length = 1000)
	private String description;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collectionId", nullable = false)
	private Collection collection;
	@ManyToMany
	@JoinTable(name = "privilegeset_privilege", joinColumns = @JoinColumn(name = "privilegeset_id"),
			inverseJoinColumns = @JoinColumn(name = "privileges_id"))
	private Set<Privilege> privileges = new HashSet<>();

	public PrivilegeSet() {

	}

	/**
	 * A reference to a stored privilege set by its id only, for the relations of other entities.
	 */
	public PrivilegeSet(Long id) {
		this.id = id;
	}

	// The collection is a new Collection built from the VO's collection id, not one looked up here.
	public PrivilegeSet(PrivilegeSetVO privilegeSet) {
		this.name = privilegeSet.getPrivilegeSetName();
		this.description = privilegeSet.getPrivilegeSetDescription();
		this.collection = new Collection(privilegeSet.getCollectionId());
		this.createdBy = privilegeSet.getPrivilegeSetCreatedBy();
		this.updatedBy = privilegeSet.getPrivilegeSetUpdatedBy();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Collection getCollection() {
		return collection;
	}

	public Set<Privilege> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Set<Privilege> privileges) {
		this.privileges = privileges;
	}

	// By id (BaseEntity.sameId), so that a lazy proxy compares equal to the loaded set.
	@Override
	public int hashCode() {
		return idHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return sameId(obj, PrivilegeSet.class);
	}

}
