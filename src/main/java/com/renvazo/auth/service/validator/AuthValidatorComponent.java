/*
 * Holds validation helpers shared by request validators: a null-input check, lookups that throw
 * ResourceNotFoundException when a collection or role is absent, and a business-id ownership
 * check. Role lookups also match business id 0 and collection id 0, and the map-based validateRole
 * treats map key 0 as the list of standard roles. That map is owned by the caller and filled as
 * roles load, so a standard role already seen is not queried again. Validation failures throw
 * ValidateException with an AuthResponseCodes value and a message resolved through the injected
 * MessageSource.
 */
package com.renvazo.auth.service.validator;

import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_BUSINESS_ID_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.AUTH_REQUEST_INVALID;
import static com.renvazo.auth.constant.AuthResponseCodes.getMessage;
import static com.renvazo.auth.util.CacheUtil.getCollection;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

public class AuthValidatorComponent implements ValidatorComponent {

    /**
     * Category value that, compared ignoring case, makes the four-argument validateRole look the
     * role up.
     */
    private static final String ROLE_TYPE_CUSTOM = "CUSTOM";

    @Autowired
    protected CollectionRepository collectionRepository;

    @Autowired
    private RoleRepository roleRepository;

    @Autowired
    protected MessageSource messageSource;

    @Autowired
    private CacheImpl cacheImpl;

    /**
     * Resource name reported in collection not-found errors.
     */
    private static final String COLLECTION = "Collection";

    /**
     * Resource name reported in role not-found errors.
     */
    private static final String ROLE = "Role";

    /**
     * Rejects only a null model; subclasses call this first and then cast the model to their own
     * request type.
     */
    public void preProcess(InputModel model) {
        if (model == null) {
            AuthResponseCodes responseCode = AUTH_REQUEST_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
    }

    /**
     * Reads through CacheUtil.getCollection with both the cache and the repository, and turns a
     * null result into a not-found error naming the collection id.
     */
    public CollectionVO validateCollectionId(Long collectionId) {
        CollectionVO collection = getCollection(collectionId, cacheImpl, collectionRepository);
        if (collection == null) {
            throw new ResourceNotFoundException(COLLECTION, "id", collectionId);
        }

        return collection;
    }

    public Role validateRole(String roleName, Long collectionId, Long businessId) {

        // Adds 0 next to the caller's ids so the query also matches rows with collection or
        // business id 0; for collectionId 7 and businessId 3 it searches collection ids [0, 7] and
        // business ids [0, 3]. The not-found error reports the role name under the label "id".
        List<Long> collectionIds = new ArrayList<Long>();
        collectionIds.add(0L);
        collectionIds.add(collectionId);

        List<Long> businessIds = new ArrayList<Long>();
        businessIds.add(0L);
        businessIds.add(businessId);
        return roleRepository.findByNameAndBusinessIdInAndCollectionIdIn(roleName, businessIds, collectionIds)
                .orElseThrow(() -> new ResourceNotFoundException(ROLE, "id", roleName));
    }

    /**
     * Matches the exact business id with no 0 fallback and, unlike validateCollectionId, goes
     * straight to the repository.
     */
    public Collection validateCollection(Long collectionId, Long businessId) {
        return collectionRepository.findByIdAndBusinessId(collectionId, businessId)
                .orElseThrow(() -> new ResourceNotFoundException(COLLECTION, "id", collectionId));
    }

    public void validateBusinessIdForRole(Role role, Long businessId) {
        // Passes when the role belongs to the given business or to business 0; any other owner
        // raises AUTH_BUSINESS_ID_INVALID.
        if (!role.getBusinessId().equals(businessId) && !role.getBusinessId().equals(0l)) {
            AuthResponseCodes responseCode = AUTH_BUSINESS_ID_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
    }

    /**
     * Checks the map's key-0 entry first and queries the repository only on a miss; a loaded role
     * is filed under key 0 when its business id is 0, otherwise under businessId.
     */
    public Role validateRole(Long collectionId, Long businessId, Map<Long, Map<String, Role>> businessRolesMap, String roleName) {
        // validate role names after making sure that business id of the
        // role is same as business id in the user role
        Role role;
        // check if role is present in standard roles list
        Map<String, Role> standardRoles = businessRolesMap.containsKey(0l) ? businessRolesMap.get(0l) : new HashMap<>();
        if (standardRoles.containsKey(roleName)) {
            role = standardRoles.get(roleName);
        } else {
            // not present in the standard roles list, get the business
            // roles map to cache the loaded role in
            Map<String, Role> businessRoles = businessRolesMap.containsKey(businessId) ? businessRolesMap.get(businessId)
                    : new HashMap<>();
            // load role by name, business id and collection id
            role = validateRole(roleName, collectionId, businessId);
            // The Long business id is unboxed for this comparison, so a role owned by business 0
            // goes into the standard map.
            if (role.getBusinessId() == 0l) {
                standardRoles.put(roleName, role);
            } else {
                businessRoles.put(roleName, role);
            }
            // Stores the business map back even when it was just created, so a later call for the
            // same businessId adds to that same map.
            businessRolesMap.put(businessId, businessRoles);
        }
        // Runs on both paths, so the key-0 entry exists after the first call even if the caller
        // passed an empty map.
        businessRolesMap.put(0l, standardRoles);
        // Runs on both paths, so a role taken from the map is still checked against businessId.
        validateBusinessIdForRole(role, businessId);
        return role;
    }

    /**
     * Rejects a negative business id, while zero is accepted. The role is looked up only when the
     * category is null or equals CUSTOM ignoring case; any other category returns without a
     * lookup.
     */
    public void validateRole(String roleName, UserRoleVO userRole, Long collectionId, Map<Long, Map<String, Role>> businessRolesMap) {

        Long businessId = userRole.getBusinessId();
        if (businessId < 0) {
            AuthResponseCodes responseCode = AUTH_BUSINESS_ID_INVALID;
            throw new ValidateException(responseCode.getValue(), getMessage(messageSource, responseCode));
        }
        String category = userRole.getCategory();
        if ((category == null) || category.equalsIgnoreCase(ROLE_TYPE_CUSTOM)) {
            validateRole(collectionId, businessId, businessRolesMap, roleName);
        }
    }
}
