/*
 * Spring Data JPA repository for AuthGroup entities with Long ids. Beyond the inherited CRUD
 * operations, its derived queries find the groups that contain any of the given user ids,
 * optionally within one collection, and page through a collection's groups.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.AuthGroup;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AuthGroupRepository extends JpaRepository<AuthGroup, Long> {
    Optional<List<AuthGroup>> findAllByUseridsIn(Collection<Long> userIds);
    Optional<List<AuthGroup>> findAllByCollectionIdAndUseridsIn(Long collectionId, Collection<Long> userIds);
    Page<AuthGroup> findAllByCollectionId(Long collectionId, Pageable pageable);
}
