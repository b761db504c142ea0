/*
 * Spring Data JPA repository for Collection entities, adding Querydsl predicates, Specification
 * paging and lookups scoped to a business id.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.Collection;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface CollectionRepository extends JpaRepository<Collection, Long>, QuerydslPredicateExecutor<Collection> {

    /**
     * Overrides the inherited findById so the properties association is fetched in the same query
     * through an entity graph.
     */
    @EntityGraph(attributePaths = "properties")
    Optional<Collection> findById(Long id);

    Optional<Collection> findByIdAndBusinessId(Long collectionId, Long businessId);

    /**
     * Returns the first collection of the business, or null when it has none.
     */
    Collection findTopByBusinessId(Long businessId);

    boolean existsByIdAndBusinessId(Long collectionId, Long businessId);

    Page<Collection> findAll(Specification<Collection> specification, Pageable pageable);

    /**
     * The name comparison ignores case, so "Sales" and "sales" count as the same name within one
     * business.
     */
    boolean existsByNameIgnoreCaseAndBusinessId(String name, Long businessId);
}
