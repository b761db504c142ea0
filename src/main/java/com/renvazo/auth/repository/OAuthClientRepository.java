/*
 * Spring Data JPA repository for OAuthClient entities, with lookups, an existence check and a
 * delete keyed by client id, mostly within one collection.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.OAuthClient;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface OAuthClientRepository extends JpaRepository<OAuthClient, Long>, QuerydslPredicateExecutor<OAuthClient> {

	Page<OAuthClient> findAllByCollectionId(Long collectionId, Pageable pageable);

	/**
	 * Returns null rather than an Optional when no client matches.
	 */
	OAuthClient findByClientIdAndCollectionId(String clientId, Long collectionId);

	/**
	 * This derived delete loads the matching clients and removes each one, so it needs an active
	 * transaction.
	 */
	void deleteByClientIdAndCollectionId(String clientId, Long collectionId);

	boolean existsByClientIdAndCollectionId(String clientId, long collectionId);

	OAuthClient findByClientId(String clientId);

}
