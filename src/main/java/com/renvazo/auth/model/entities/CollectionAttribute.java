package com.renvazo.auth.model.entities;

import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Definition of a collection property: its name, type and default. The rows are seed data
 * (data.sql); nothing in the service writes them.
 */
@Entity(name = "collectionattribute")
@Table(name = "collectionattribute")
public class CollectionAttribute {

	@Id
	@Column(name = "name")
	private String name;
	@Column(name = "description")
	private String description;
	// The name of a CollectionAttributeType constant, in any case.
	@Column(name = "type")
	private String type;
	@Column(name = "defaultValue")
	private String defaultValue;
	// Comma-separated possible values of the ENUM types.
	@Column(name = "rule", length = 1024)
	private String rule;
	@Column(name = "nullable", nullable = false)
	private boolean nullable;

	public CollectionAttribute() {

	}

	/**
	 * Only for lookups by name in a list of attributes.
	 */
	public CollectionAttribute(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getRule() {
		return rule;
	}

	public boolean isNullable() {
		return nullable;
	}

	// By name, ignoring case, as property names are matched to attribute names.
	@Override
	public int hashCode() {
		String attributeName = getName();
		return attributeName == null ? 0 : attributeName.toLowerCase(Locale.ROOT).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CollectionAttribute))
			return false;
		String attributeName = getName();
		return attributeName != null && attributeName.equalsIgnoreCase(((CollectionAttribute) obj).getName());
	}

}
