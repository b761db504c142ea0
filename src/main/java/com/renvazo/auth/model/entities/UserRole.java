/*
 * Maps a role granted to a user, scoped by business, service, collection, store, service
 * collection and account, where a unique constraint spans those scope columns plus the role name.
 * The constructors copy fields from a value object or from another role, then fill the three
 * optional scope ids through a shared helper. The null-safe per-field inequality checks are
 * combined in equals, so two roles match on scope and name whatever their id or attributes.
 */
package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.UserRoleVO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique key includes store_id, service_collection_id and account_id, which the constructors
 * set to 0 when absent, so rows without those scopes are still compared on concrete values.
 */
@Entity(name = "user_role")
@Table(name = "user_role", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "user_id", "role_name", "business_id", "service", "service_collection_id",
				"collection_id", "store_id", "account_id" }) })
public class UserRole {

	@Column(name = "id")
	@Id
	@GeneratedValue
	private Long id;
	@Column(name = "user_id")
	private Long userId;
	@Column(name = "role_name")
	private String roleName;
	@Column(name = "service")
	private String service;
	@Column(name = "business_id")
	private Long businessId;
	// The collection is a lazily loaded association; isCollectionIdNotEqual and hashCode use the
	// Collection object's own equals and hashCode.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collection_id", nullable = false)
	private Collection collection;
	@Column(name = "service_collection_id")
	private Long serviceCollectionId;
	@Column(name = "attributes", columnDefinition = "VARCHAR(5000)")
	private String attributes;
	@Column(name="store_id")
	private Long storeId;
	@Column(name="account_id")
	private Long accountId;

	public UserRole() {

	}

	// Builds a new role for userId from the value object, creating a Collection from the given id;
	// id is left null for the generator to assign.
	public UserRole(Long userId, UserRoleVO userRole, Long collectionId) {
		this.userId = userId;
		this.roleName = userRole.getRoleName();
		this.service = userRole.getService();
		this.businessId = userRole.getBusinessId();
		collection = new Collection(collectionId);
		this.attributes = userRole.getAttribute();
		loadDefaultValuesForNonNullableFields(userRole.getStoreId(), userRole.getServiceCollectionId(),
				userRole.getAccountId());
	}

	// Same as the id-based constructor, but takes an existing Collection instance as it is.
	public UserRole(Long userId, UserRoleVO userRole, Collection collection) {
		this.userId = userId;
		this.roleName = userRole.getRoleName();
		this.service = userRole.getService();
		this.businessId = userRole.getBusinessId();
		this.collection = collection;
		this.attributes = userRole.getAttribute();
		loadDefaultValuesForNonNullableFields(userRole.getStoreId(), userRole.getServiceCollectionId(),
				userRole.getAccountId());
	}
	
	// Keeps the id and userId of the matched stored role and takes every other field from
	// userRole, so the result is the stored row with updated content.
	public UserRole(UserRole matchedUserRole, UserRole userRole, Collection collection) {
		this.id = matchedUserRole.getId();
		this.userId = matchedUserRole.getUserId();
		this.roleName = userRole.getRoleName();
		this.service = userRole.getService();
		this.businessId = userRole.getBusinessId();
		this.collection = collection;
		this.attributes = userRole.getAttributes();
		loadDefaultValuesForNonNullableFields(userRole.getStoreId(), userRole.getServiceCollectionId(),
				userRole.getAccountId());
	}

	// After any of the three field constructors, these three fields are never null; only the
	// no-argument constructor leaves them null.
	private void loadDefaultValuesForNonNullableFields(Long storeId, Long serviceCollectionId, Long accountId) {

		// Missing ids default to 0
		if (storeId == null) {
			this.storeId = 0l;
		} else {
			this.storeId = storeId;
		}

		if (serviceCollectionId == null) {
			this.serviceCollectionId = 0l;
		} else {
			this.serviceCollectionId = serviceCollectionId;
		}
		
		if (accountId == null) {
			this.accountId = 0l;
		} else {
			this.accountId = accountId;
		}

	}

	// Each of these checks returns true when exactly one side is null or both are non-null and not
	// equal, for example null against null gives false and 5 against 7 gives true.
	public boolean isUserIdNotEqual(UserRole other) {
		if (this.userId == null) {
			if (other.userId != null)
				return true;
		} else if (!this.userId.equals(other.userId))
			return true;
		return false;
	}

	public boolean isRoleNameNotEqual(UserRole other) {
		if (this.roleName == null) {
			if (other.roleName != null)
				return true;
		} else if (!this.roleName.equals(other.roleName))
			return true;
		return false;
	}

	public boolean isBusinessIdNotEqual(UserRole other) {
		if (this.businessId == null) {
			if (other.businessId != null)
				return true;
		} else if (!this.businessId.equals(other.businessId))
			return true;
		return false;
	}

	public boolean isServiceNotEqual(UserRole other) {
		if (this.service == null) {
			if (other.service != null)
				return true;
		} else if (!this.service.equals(other.service))
			return true;
		return false;
	}

	// Compares whole Collection objects rather than their ids, so the result depends on how
	// Collection defines equals.
	public boolean isCollectionIdNotEqual(UserRole other) {
		if (this.collection == null) {
			if (other.collection != null)
				return true;
		} else if (!this.collection.equals(other.collection))
			return true;
		return false;
	}
	
	public boolean isStoreIdNotEqual(UserRole other) {
		if (this.storeId == null) {
			if (other.storeId != null)
				return true;
		} else if (!this.storeId.equals(other.storeId))
			return true;
		return false;
	}
	
	public boolean isServiceCollectionIdNotEqual(UserRole other) {
		if (this.serviceCollectionId == null) {
			if (other.serviceCollectionId != null)
				return true;
		} else if (!this.serviceCollectionId.equals(other.serviceCollectionId))
			return true;
		return false;
	}
	
	public boolean isAccountIdNotEqual(UserRole other) {
		if (this.accountId == null) {
			if (other.accountId != null)
				return true;
		} else if (!this.accountId.equals(other.accountId))
			return true;
		return false;
	}

	// Hashes seven of the eight fields that equals compares, so equal roles get equal hashes.
	// Neither uses id or attributes.
	@Override
	public int hashCode() {
		// Starts at 1 and, field by field, multiplies by 31 and adds the field's hash or 0 for
		// null, so with roleName and userId both null the result after two steps is 31 and then
		// 961.
		final int prime = 31;
		int result = 1;
		if (roleName == null)
			result = prime * result + 0;
		else
			result = prime * result + roleName.hashCode();
		if (userId == null)
			result = prime * result + 0;
		else
			result = prime * result + userId.hashCode();
		if (businessId == null)
			result = prime * result + 0;
		else
			result = prime * result + businessId.hashCode();
		if (service == null)
			result = prime * result + 0;
		else
			result = prime * result + service.hashCode();
		if (collection == null)
			result = prime * result + 0;
		else
			result = prime * result + collection.hashCode();
		if (storeId == null)
			result = prime * result + 0;
		else
			result = prime * result + storeId.hashCode();
		if (serviceCollectionId == null)
			result = prime * result + 0;
		else
			result = prime * result + serviceCollectionId.hashCode();
		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact runtime class match is required, so an instance of a subclass never equals a
		// plain UserRole.
		if (getClass() != obj.getClass())
			return false;
		UserRole other = (UserRole) obj;
		// Roles that differ only in id or attributes are equal.
		boolean isEqual = !isUserIdNotEqual(other) && !isRoleNameNotEqual(other) && !isBusinessIdNotEqual(other)
				&& !isServiceNotEqual(other);
		// The && chain stops at the first field that differs, so later comparisons are skipped.
		isEqual = isEqual && !isCollectionIdNotEqual(other) && !isStoreIdNotEqual(other)
				&& !isServiceCollectionIdNotEqual(other) && !isAccountIdNotEqual(other);
		return isEqual;
	}

	public Long getId() {
		return id;
	}

	public Long getUserId() {
		return userId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getService() {
		return service;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public Collection getCollection() {
		return collection;
	}

	public Long getServiceCollectionId() {
		return serviceCollectionId;
	}

	public String getAttributes() {
		return attributes;
	}

	public Long getStoreId() {
		return storeId;
	}

	public Long getAccountId() {
		return accountId;
	}

}
