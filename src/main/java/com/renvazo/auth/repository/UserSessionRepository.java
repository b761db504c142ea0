/*
 * Spring Data JPA repository for UserSession rows, looked up by session id or by user and status,
 * and bulk-deactivated per user together with their cache entries.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.UserSession;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface UserSessionRepository extends JpaRepository<UserSession, Long> {

    /**
     * The Top keyword limits the result to one row, so duplicate session ids yield a single
     * session instead of an exception.
     */
    Optional<UserSession> findTopBySessionId(String sessionId);

    List<UserSession> findAllByUserIdAndStatus(Long userId, int status);

    // Marks the user's active sessions (status 1) as inactive (status 0) and evicts them from the session cache.
    @Transactional
    default void deleteAllSessionByUserId(Long userId, CacheImpl cacheImpl){
        List<UserSession> userSessions = findAllByUserIdAndStatus(userId, 1);
        // When the user has no active session the loop is skipped, and saveAll then has nothing to
        // write.
        if(userSessions!= null && !userSessions.isEmpty()){
            userSessions.forEach(userSession -> {
                // Cache entries live in the "session" region keyed by session id, so each one is
                // evicted before its row is flagged.
                cacheImpl.deleteCacheWithKey("session", userSession.getSessionId());
                userSession.setStatus(0);
            });
        }
        saveAll(userSessions);
    }
}
