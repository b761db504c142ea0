package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.PrivilegeVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * A privilege, named by service, action and entity together (for example auth/view/roles). The
 * unique constraint keeps that triple to one row, as findByServiceAndActionAndEntity expects.
 */
@Entity(name = "privilege")
@Table(name = "privilege", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "service", "action", "entity" }) })
public class Privilege extends BaseEntity {

	@Column(name = "entity")
	private String entity;
	@Column(name = "action")
	private String action;
	@Column(name = "service")
	private String service;
	@Column(name = "level")
	private Long level;
	@Column(name = "description")
	private String description;
	@Column(name = "conditionFlag", nullable = false)
	private boolean conditionFlag;

	public Privilege() {

	}

	/**
	 * A reference to a stored privilege by its id only, for the relations of other entities.
	 */
	public Privilege(Long id) {
		this.id = id;
	}

	// The given user is recorded as creator and updater.
	public Privilege(PrivilegeVO privilege, Long userId) {
		this.entity = privilege.getEntity();
		this.description = privilege.getDescription();
		this.service = privilege.getService();
		this.action = privilege.getAction();
		this.level = privilege.getLevel();
		this.conditionFlag = privilege.isConditionFlag();
		this.createdBy = userId;
		this.updatedBy = userId;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Long getLevel() {
		return level;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isConditionFlag() {
		return conditionFlag;
	}

	public void setConditionFlag(boolean conditionFlag) {
		this.conditionFlag = conditionFlag;
	}

	// By id (BaseEntity.sameId), so that a lazy proxy compares equal to the loaded privilege.
	@Override
	public int hashCode() {
		return idHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return sameId(obj, Privilege.class);
	}

}
