package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The value of one collection attribute in one collection.
 */
@Entity(name = "collectionproperty")
@Table(name = "collectionproperty")
public class CollectionProperty {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collectionId", nullable = false)
	private Collection collection;
	@ManyToOne
	@JoinColumn(name = "attributeName", referencedColumnName = "name", nullable = false)
	private CollectionAttribute attribute;
	@Column(name = "value", length = 1024)
	private String value;

	public CollectionProperty() {

	}

	// The value is taken from the VO; its name is not read, the attribute names the property.
	public CollectionProperty(Collection collection, CollectionAttribute attribute, CollectionPropertyVO property) {
		this.collection = collection;
		this.attribute = attribute;
		this.value = property.getValue();
	}

	public CollectionAttribute getAttribute() {
		return attribute;
	}

	public String getValue() {
		return value;
	}

	// By attribute, so that a collection holds one property per attribute.
	@Override
	public int hashCode() {
		CollectionAttribute propertyAttribute = getAttribute();
		return propertyAttribute == null ? 0 : propertyAttribute.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CollectionProperty))
			return false;
		CollectionAttribute propertyAttribute = getAttribute();
		return propertyAttribute != null && propertyAttribute.equals(((CollectionProperty) obj).getAttribute());
	}

}
