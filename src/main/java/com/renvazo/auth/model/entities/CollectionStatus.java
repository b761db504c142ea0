package com.renvazo.auth.model.entities;

/**
 * Status of a collection; Collection stores the constant's name.
 */
public enum CollectionStatus {
	ACTIVE, INACTIVE
}
