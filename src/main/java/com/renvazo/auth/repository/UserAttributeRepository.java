/*
 * Spring Data JPA repository for UserAttribute entities, which hold per-user attribute values tied
 * to a privilege.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.UserAttribute;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UserAttributeRepository extends JpaRepository<UserAttribute, Long> {

	Optional<UserAttribute> findByPrivilegeIdAndUserId(Long privilegeId, Long userId);

	/**
	 * Native join that returns each attribute value the user holds directly, with its privilege
	 * id; attributes whose privilege row is missing are dropped.
	 */
	@Query(value = "select p.id as privilegeid, ua.attributevalue as attributevalue " +
			"from userattribute ua, privilege p where p.id = ua.privilegeid " +
			"and ua.userid = ?1",
		nativeQuery = true)
	List<UserAttributeProjection> findAllUserAttributesByUserId(Long userId);

	interface UserAttributeProjection {

		Long getPrivilegeId();
		String getAttributeValue();
	}

}
