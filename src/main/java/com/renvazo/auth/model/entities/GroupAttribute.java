package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.GroupAttributeVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The value of a privilege's attribute for every member of an auth group, as UserAttribute is for
 * one user.
 */
@Entity(name = "groupattribute")
@Table(name = "groupattribute")
public class GroupAttribute extends BaseEntity {

	// Values longer than 2048 characters do not fit the column.
	@Column(name = "attributeValue", length = 2048)
	private String attributeValue;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "authGroupId", nullable = false)
	private AuthGroup authGroup;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "privilegeId", nullable = false)
	private Privilege privilege;

	public GroupAttribute() {

	}

	// A new row: the VO's id is not copied. The group and the privilege are new instances built
	// from the VO's ids, not ones looked up here.
	public GroupAttribute(GroupAttributeVO input) {
		this.authGroup = new AuthGroup(input.getAuthGroupId());
		this.privilege = new Privilege(input.getPrivilegeId());
		this.attributeValue = input.getAttribueValue();
		this.createdBy = input.getGroupAttributeCreatedBy();
		this.updatedBy = input.getGroupAttributeUpdatedBy();
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public AuthGroup getAuthGroup() {
		return authGroup;
	}

	public void setAuthGroup(AuthGroup authGroup) {
		this.authGroup = authGroup;
	}

	public Privilege getPrivilege() {
		return privilege;
	}

	public void setPrivilege(Privilege privilege) {
		this.privilege = privilege;
	}

}
