/*
 * Spring Data JPA repository with only inherited CRUD operations for CollectionAttribute entities,
 * whose id type is String.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.CollectionAttribute;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CollectionAttributeRepository extends JpaRepository<CollectionAttribute, String> {

}
