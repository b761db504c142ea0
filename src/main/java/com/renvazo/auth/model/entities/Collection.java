package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.CollectionVO;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A collection of one business. Its properties belong to it: they are saved and removed with it.
 */
@Entity(name = "collection")
@Table(name = "collection")
public class Collection extends BaseEntity {

	@Column(name = "name")
	private String name;
	@Column(name = "description")
	private String description;
	@Column(name = "businessId")
	private Long businessId;
	// Holds the name of a CollectionStatus constant.
	@Column(name = "status")
	private String status;
	@OneToMany(mappedBy = "collection", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<CollectionProperty> properties;

	public Collection() {

	}

	/**
	 * A reference to a stored collection by its id only, for the relations of other entities.
	 */
	public Collection(Long id) {
		this.id = id;
	}

	// Status and properties are set by the caller afterwards.
	public Collection(CollectionVO collection, Long createdBy, Long updatedBy) {
		this.id = collection.getId();
		this.name = collection.getName();
		this.description = collection.getDescription();
		this.businessId = collection.getBusinessId();
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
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

	public Long getBusinessId() {
		return businessId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Set<CollectionProperty> getProperties() {
		return properties;
	}

	// Keeps the given set itself: callers hand back the set they read and cleared, which the
	// orphan removal tracks.
	public void setProperties(Set<CollectionProperty> properties) {
		this.properties = properties;
	}

	// By id (BaseEntity.sameId), so that a lazy proxy compares equal to the loaded collection.
	@Override
	public int hashCode() {
		return idHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return sameId(obj, Collection.class);
	}

}
