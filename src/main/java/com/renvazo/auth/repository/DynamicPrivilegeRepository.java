/*
 * Spring Data JPA repository for DynamicPrivilege entities that can list the dynamic privileges
 * belonging to one privilege set.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.DynamicPrivilege;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DynamicPrivilegeRepository extends JpaRepository<DynamicPrivilege, Long> {

    Optional<List<DynamicPrivilege>> findByPrivilegeSetId(Long privilegeSetId);

}
