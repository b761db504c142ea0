/*
 * Spring Data JPA repository for PrivilegeSet entities, adding a paged listing of the sets that
 * belong to one collection.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.PrivilegeSet;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PrivilegeSetRepository extends JpaRepository<PrivilegeSet, Long> {

    Page<PrivilegeSet> findByCollectionId(Long collectionId, Pageable pageable);

}
