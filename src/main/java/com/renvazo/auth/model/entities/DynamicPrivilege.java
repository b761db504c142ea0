package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Grants a privilege set every privilege of one service whose level is at least this level.
 */
@Entity(name = "dynamic_privilege")
@Table(name = "dynamic_privilege")
public class DynamicPrivilege extends BaseEntity {

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "privilegeSetId", nullable = false)
	private PrivilegeSet privilegeSet;
	@Column(name = "service")
	private String service;
	@Column(name = "level")
	private Long level;

	public DynamicPrivilege() {

	}

	// The privilege set is a new PrivilegeSet built from the VO's id, not one looked up here.
	public DynamicPrivilege(DynamicPrivilegeVO privilege) {
		this.privilegeSet = new PrivilegeSet(privilege.getPrivilegeSetId());
		this.service = privilege.getService();
		this.level = privilege.getLevel();
		this.createdBy = privilege.getDynamicPrivilegeCreatedBy();
		this.updatedBy = privilege.getDynamicPrivilegeUpdatedBy();
	}

	public PrivilegeSet getPrivilegeSet() {
		return privilegeSet;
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

}
