package com.renvazo.auth.model.entities;

/**
 * Type of a collection attribute. ENUM and ENUM_MULTISELECT take their possible values from the
 * attribute's rule (comma separated); the others have none.
 */
public enum CollectionAttributeType {
	STRING, NUMBER, BOOLEAN, ENUM, ENUM_MULTISELECT
}
