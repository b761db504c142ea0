package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.RoleVO;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * A named role of a collection. Business id 0 marks a standard role of every business, and
 * collection id 0 a role of every collection. The collection id is a plain column, not a relation,
 * because 0 names no collection.
 */
@Entity(name = "role")
@Table(name = "role")
public class Role extends BaseEntity {

	private static final String DEFAULT_ROLE_TYPE = "STANDARD";

	@Column(name = "name")
	private String name;
	@Column(name = "description")
	private String description;
	@Column(name = "category")
	private String category;
	@Column(name = "type")
	private String type;
	@Column(name = "business_id", nullable = false)
	private Long businessId;
	@Column(name = "collectionId", nullable = false)
	private Long collectionId;
	// Privileges granted to the role directly; these are the ones a session reads.
	@ManyToMany
	@JoinTable(name = "role_privilege", joinColumns = @JoinColumn(name = "role_id"),
			inverseJoinColumns = @JoinColumn(name = "privilege_id"))
	private Set<Privilege> privileges = new HashSet<>();
	@ManyToMany
	@JoinTable(name = "role_privilegeset", joinColumns = @JoinColumn(name = "role_id"),
			inverseJoinColumns = @JoinColumn(name = "privilegesets_id"))
	private Set<PrivilegeSet> privilegeSets = new HashSet<>();

	public Role() {

	}

	// A missing business id makes a standard role (0), a missing type a STANDARD one.
	public Role(RoleVO role, Long collectionId, Long userId) {
		this.name = role.getName();
		this.description = role.getDescription();
		this.category = role.getCategory();
		this.type = role.getType() == null ? DEFAULT_ROLE_TYPE : role.getType();
		this.businessId = role.getBusinessId() == null ? Long.valueOf(0L) : role.getBusinessId();
		this.collectionId = collectionId;
		this.createdBy = userId;
		this.updatedBy = userId;
	}

	public Role(RoleVO role, Set<Privilege> privileges, Long collectionId, Long userId) {
		this(role, collectionId, userId);
		this.privileges = privileges;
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

	public String getCategory() {
		return category;
	}

	public String getType() {
		return type;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Set<Privilege> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Set<Privilege> privileges) {
		this.privileges = privileges;
	}

	public Set<PrivilegeSet> getPrivilegeSets() {
		return privilegeSets;
	}

	// By id (BaseEntity.sameId), so that a lazy proxy compares equal to the loaded role.
	@Override
	public int hashCode() {
		return idHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return sameId(obj, Role.class);
	}

}
