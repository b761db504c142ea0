/*
 * Maps one stored value a user holds for a privilege, with a unique constraint allowing at most
 * one row per user and privilege pair. The constructor builds the entity from the REST value
 * object, including the audit fields it inherits.
 */
package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.UserAttributeVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint on userId and privilegeId rejects a second row for the same user and
 * privilege when it is written to the database.
 */
@Entity(name = "userattribute")
@Table(name = "userattribute", uniqueConstraints = { @UniqueConstraint(columnNames = { "userId", "privilegeId" }) })
public class UserAttribute extends BaseEntity {

	@Column(name = "userId", nullable = false)
	private Long userId;
	@Column(name = "attributeValue", length = 2048)
	private String attributeValue;
	// With a lazy fetch, the privilege row is only loaded when the association is accessed inside
	// an open persistence context.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "privilegeId", nullable = false)
	private Privilege privilege;

	public UserAttribute() {

	}

	// Copies the id and the four audit fields from the value object onto the inherited fields, so
	// an id that is set makes this a row that already exists.
	public UserAttribute(UserAttributeVO input) {
		this.id = input.getId();
		this.userId = input.getUserId();
		// Only the privilege id is taken from the value object, wrapped in a new Privilege, and
		// the join column is not nullable, so a missing id will fail when written.
		this.privilege = new Privilege(input.getPrivilegeId());
		this.attributeValue = input.getAttribueValue();
		this.createdBy = input.getCreatedBy();
		this.createdTimestamp = input.getCreatedTimestamp();
		this.updatedBy = input.getUpdatedBy();
		this.updatedTimestamp = input.getUpdatedTimestamp();
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public Privilege getPrivilege() {
		return privilege;
	}

	public void setPrivilege(Privilege privilege) {
		this.privilege = privilege;
	}

}
