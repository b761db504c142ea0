/*
 * Spring Data JPA repository for CollectionProperty entities with one derived lookup.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.CollectionProperty;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CollectionPropertyRepository extends JpaRepository<CollectionProperty , Long>{
   /**
    * Finds the property for an attribute name within one collection, and is empty when nothing
    * matches.
    */
   Optional<CollectionProperty> findByAttributeNameAndCollectionId(String name , Long collectionId);
}
