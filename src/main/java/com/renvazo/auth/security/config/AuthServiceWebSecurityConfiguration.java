/*
 * Adjusts the shared Spring Security setup and finds the business a collection belongs to. Spring
 * calls customConfigure with the HttpSecurity builder, which switches session handling to
 * stateless. getBusinessId maps a collection id to its business id through a lookup that is given
 * both the cache helper and the collection repository.
 */
package com.renvazo.auth.security.config;

import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.util.CacheUtil;
import com.renvazo.core.auth.CustomSecurityConfigurer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class AuthServiceWebSecurityConfiguration implements CustomSecurityConfigurer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthServiceWebSecurityConfiguration.class);

    @Autowired
    private CollectionRepository collectionRepository;

    @Autowired
    private CacheImpl cacheImpl;

    @Override
    public void customConfigure(HttpSecurity httpSecurity) {
        try {
            // STATELESS stops Spring Security from creating or using an HTTP session, so each
            // request must carry its own credentials.
            httpSecurity.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);

        } catch (Exception e) {
            // A failure is logged and swallowed, so the rest of the security setup still goes
            // ahead, but the stateless policy may then not be in force.
            LOGGER.error("spring security exception occurred", e);
        }
    }

    @Override
    public Long getBusinessId(Long collectionId) {

        // Passes both the cache helper and the repository to the shared lookup. The result may be
        // null, which the next check handles.
        CollectionVO collection = CacheUtil.getCollection(collectionId, cacheImpl, collectionRepository);
        if (collection != null && collection.getBusinessId() != null) {
            return collection.getBusinessId();
        }


        // Zero stands for no business, and null is never returned. A null collection or a null
        // business id both give 0. For example, a collection with business id 12 returns 12, and
        // an unknown collection returns 0.
        return 0L;
    }

}
