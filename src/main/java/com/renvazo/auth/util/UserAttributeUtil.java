/*
 * Static helpers that create, read, search, update and delete UserAttribute rows, each wrapping a
 * single repository or EntityManager call between a start and an end debug log. A lookup by id
 * throws ResourceNotFoundException rather than returning null. Search hands filter parsing,
 * predicate building and paging to SearchUtil and applies no collection restriction.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.UserAttribute;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
import com.renvazo.auth.repository.UserAttributeRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserAttributeUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserAttributeUtil.class);

    /**
     * Entity name used in the debug messages and in the not-found exception.
     */
    private static final String USERATTRIBUTE = "UserAttribute";

    private UserAttributeUtil() {
        // UserAttributeUtil
    }

    /**
     * registers a UserAttribute in database
     * @param input
     * @param userAttributeRepository
     *            UserAttributeRepository
     * @return UserAttribute
     */
    public static UserAttribute createuserAttribute(UserAttributeVO input, UserAttributeRepository userAttributeRepository) {
        LOGGER.debug(
                "UserAttributeUtil -> createuserAttribute -> : creating {} start", USERATTRIBUTE);
        // The entity is built from the VO, and the instance returned by save is the one handed
        // back, so callers should use it rather than their own copy.
        UserAttribute userAttribute = userAttributeRepository.save(new UserAttribute(input));
        LOGGER.debug(
                "UserAttributeUtil -> createuserAttribute -> : creating {} end", USERATTRIBUTE);
        return userAttribute;
    }

    /**
     * gets UserAttribute from database by id
     * @param attributeId
     * @param userAttributeRepository
     *            UserAttributeRepository
     * @return UserAttribute
     */
    public static UserAttribute getUserAttribute(long attributeId, UserAttributeRepository userAttributeRepository) {
        LOGGER.debug("UserAttributeUtil -> getUserAttribute -> : reading {} start",
                USERATTRIBUTE);
        // An empty Optional becomes an exception carrying the entity name, the field "id" and the
        // requested id.
        UserAttribute userAttribute = userAttributeRepository.findById(attributeId)
                .orElseThrow(() -> new ResourceNotFoundException(USERATTRIBUTE, "id", attributeId));
        LOGGER.debug("UserAttributeUtil -> getUserAttribute -> : reading {} end", USERATTRIBUTE);
        return userAttribute;
    }

    /**
     * search UserAttributes from database
     * @param filter
     * @param offset
     * @param limit
     * @param entityManager
     *            EntityManager
     * @return List<UserAttribute>
     */
    public static List<UserAttribute> searchUserAttributes(String filter, int offset, int limit, EntityManager entityManager) {

        // A null filter yields no criteria, so every attribute within the offset and limit is
        // returned.
        List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);

        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        // The query and root come from this EntityManager's builder; SearchUtil sets their where
        // clause and runs them.
        CriteriaQuery<UserAttribute> query = builder.createQuery(UserAttribute.class);
        Root<UserAttribute> root = query.from(UserAttribute.class);
        LOGGER.debug(
                "UserAttributeUtil -> searchUserAttributes -> : reading {}s from Database start", USERATTRIBUTE);
        // Uses the overload without a collection id, so results are not scoped to one collection.
        List<UserAttribute> userAttributes = SearchUtil.searchEntities(params, offset, limit, entityManager, root, query);
        LOGGER.debug(
                "UserAttributeUtil -> searchUserAttributes -> : reading {}s from Database end", USERATTRIBUTE);
        return userAttributes;
    }

    /**
     * updates UserAttribute in database
     * @param userAttribute
     * @param userAttributeRepository
     *            UserAttributeRepository
     * @return UserAttribute
     */
    public static UserAttribute updateUserAttribute(UserAttribute userAttribute,
            UserAttributeRepository userAttributeRepository) {

        // Stamps the current user as updater on the passed object itself before saving.
        userAttribute.setUpdatedBy(AuthUtil.getUserId());
        LOGGER.debug(
                "UserAttributeUtil -> updateUserAttribute -> : updating {} start", USERATTRIBUTE);
        // Reassigned to the saved result so the caller gets the persisted state.
        userAttribute = userAttributeRepository.save(userAttribute);
        LOGGER.debug(
                "UserAttributeUtil -> updateUserAttribute -> : updating {} end", USERATTRIBUTE);
        return userAttribute;

    }

    /**
     * deletes UserAttribute from database
     * @param userAttribute
     * @param userAttributeRepository
     *            UserAttributeRepository
     */
    public static void deleteUserAttribute(UserAttribute userAttribute, UserAttributeRepository userAttributeRepository) {
        LOGGER.debug(
                "UserAttributeUtil -> deleteUserAttribute -> : deleting {} start", USERATTRIBUTE);
        // Deletes the given entity directly, with no existence check or lookup first.
        userAttributeRepository.delete(userAttribute);
        LOGGER.debug(
                "UserAttributeUtil -> deleteUserAttribute -> : deleting {} end", USERATTRIBUTE);
    }

}
