package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.AuthGroupVO;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A group of users of one collection; every member holds the group's roles.
 */
@Entity(name = "authgroup")
@Table(name = "authgroup")
public class AuthGroup extends BaseEntity {

	@Column(name = "name")
	private String name;
	@Column(name = "description")
	private String description;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collectionId", nullable = false)
	private Collection collection;
	@ManyToMany
	@JoinTable(name = "authgroup_role", joinColumns = @JoinColumn(name = "authgroup_id"),
			inverseJoinColumns = @JoinColumn(name = "roles_id"))
	private Set<Role> roles = new HashSet<>();
	// The member user ids. The property name is the one the repository's derived queries use.
	@ElementCollection
	@CollectionTable(name = "authgroup_userids", joinColumns = @JoinColumn(name = "authgroup_id"))
	@Column(name = "userids", nullable = false)
	private Set<Long> userids = new HashSet<>();

	public AuthGroup() {

	}

	/**
	 * A reference to a stored group by its id only, for the relations of other entities.
	 */
	public AuthGroup(Long id) {
		this.id = id;
	}

	// The collection is a new Collection built from the VO's collection id, not one looked up here.
	public AuthGroup(AuthGroupVO authGroup) {
		this.name = authGroup.getAuthGroupName();
		this.description = authGroup.getAuthGroupDescription();
		this.collection = new Collection(authGroup.getCollectionId());
		this.createdBy = authGroup.getAuthGroupCreatedBy();
		this.updatedBy = authGroup.getAuthGroupUpdatedBy();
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

	public Set<Role> getRoles() {
		return roles;
	}

	public Set<Long> getUserids() {
		return userids;
	}

}
