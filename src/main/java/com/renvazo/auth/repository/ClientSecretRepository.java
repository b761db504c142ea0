/*
 * Spring Data JPA repository offering only the inherited CRUD, paging and sorting operations for
 * ClientSecret entities keyed by Long.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.ClientSecret;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ClientSecretRepository extends JpaRepository<ClientSecret, Long> {

}
