package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.AuthGroup;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.auth.repository.AuthGroupRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.ValidateException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;

/**
 * This class is basically a helper class
 *
 */
public final class AuthGroupUtil {

	/**
	 * Private constructor.
	 */
	private AuthGroupUtil() {

	}

	private static final Logger LOGGER = LoggerFactory.getLogger(AuthGroupUtil.class);
	
	private static final String AUTH_GROUP = "AuthGroup";

	/**
	 * Method which validate the AuthGroup Name
	 * 
	 * @param name
	 */
	public static void validateAuthGroupName(String name, MessageSource messageSource) {
		// Only null and empty names are rejected; a name made only of spaces passes, because
		// isValidString checks emptiness and not blankness.
		if (!AuthUtil.isValidString(name)) {
			LOGGER.debug("AuthGroupUtil -> validateAuthGroupName -> : AuthGroup Name Invalid");
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID	;		
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}

	/**
	 * Method which validate the auth group id
	 * 	 
	 */
	public static void validateAuthGroupId(Long authGroupId, MessageSource messageSource) {
		// Only positive ids pass, so null, zero and negative ids are rejected before any database
		// lookup is made.
		if (!AuthUtil.isValidLong(authGroupId)) {
			LOGGER.debug("AuthGroupUtil -> validateAuthGroupId -> : AuthGroup Identifier Invalid : AuthGroupId - {}", authGroupId);
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;			
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}
	
	/**
	 * Method which is used for creation of AuthGroup with the specified authGroup
	 * Object
	 * 
	 * @param authGroup
	 * @return
	 */
	public static AuthGroup createAuthGroup(AuthGroupVO authGroup, AuthGroupRepository authGroupRepository) {
		LOGGER.debug("AuthGroupUtil -> createAuthGroup -> : creating AuthGroup start");
		// The entity is built from the request object and saved as it is; no validation happens
		// here.
		AuthGroup entity = new AuthGroup(authGroup);
		return authGroupRepository.save(entity);
	}

	/**
	 * Method which used for read a AuthGroup with the
	 * specified authGroup id
	 * 
	 * @param authGroupId
	 * @return
	 */
	public static AuthGroup getAuthGroup(Long authGroupId, AuthGroupRepository authGroupRepository) {
		LOGGER.debug("AuthGroupUtil -> getAuthGroup -> : reading AuthGroup from Database start");
		// A missing id raises ResourceNotFoundException carrying the entity name, the field "id"
		// and the requested value, so callers never receive null.
		AuthGroup authGroup = authGroupRepository.findById(authGroupId).orElseThrow(() -> new ResourceNotFoundException(AUTH_GROUP, "id", authGroupId));
		LOGGER.debug("AuthGroupUtil -> getAuthGroup -> : reading AuthGroup from Database end");
		return authGroup;
	}

	/**
	 * Method which validate the object
	 * 
	 * @param input
	 */
	public static boolean isRequestValid(Object input) {
		// Only null counts as invalid; any non-null object passes.
		return AuthUtil.isObjectValid(input);
	}

	/**
	 * Method which validate the object
	 * 
	 * @param input
	 */
	public static void validateRequest(Object input, MessageSource messageSource) {
		// This is the same null-only check as isRequestValid, but it throws instead of returning
		// false.
		if (!AuthUtil.isObjectValid(input)) {
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;			
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}

	/**
	 * This method which is used to search and filter the AuthGroup entities 
	 * of the specified collection by the given filter
	 * 
	 * @param filter        Searching fields and values
	 * @param collectionId  Collection id to filter on
	 * @param offset        Offset to get records
	 * @param limit         No of records just like pageSize
	 * @param entityManager
	 * @return
	 */
	public static List<AuthGroup> searchAuthGroups(String filter, long collectionId, int offset, int limit, EntityManager entityManager) {
		// The filter string is turned into criteria first, and the root and query are passed on so
		// the search builds its predicates against AuthGroup.
		List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<AuthGroup> query = builder.createQuery(AuthGroup.class);
		Root<AuthGroup> root = query.from(AuthGroup.class);
		LOGGER.debug("AuthGroupUtil -> searchAuthGroups -> : reading AuthGroups from Database start");
		List<AuthGroup> authGroups = SearchUtil.searchEntities(params,collectionId, offset, limit, entityManager, root, query);
		LOGGER.debug("AuthGroupUtil -> searchAuthGroups -> : reading AuthGroups from Database end");
		return authGroups;
	}

	/**
	 * Method which updates the AuthGroup
	 * 
	 * @param name
	 * @param description
	 * @param authGroup
	 * @param authGroupRepository
	 * @return
	 */
	public static AuthGroup updateAuthGroup(String name, String description, AuthGroup authGroup, AuthGroupRepository authGroupRepository) {
		// Name and description are overwritten without validation here, so a null argument clears
		// the stored value.
		authGroup.setName(name);
		authGroup.setDescription(description);
		// Delegating here means updatedBy is stamped the same way as for every other update.
		authGroup = updateAuthGroup(authGroup, authGroupRepository);
		return authGroup;
	}

	/**
	 * Method which updateAuthGroup AuthGroup
	 * 
	 * @param authGroup
	 * @return AuthGroup
	 */
	public static AuthGroup updateAuthGroup(AuthGroup authGroup, AuthGroupRepository authGroupRepository) {
		// updatedBy comes from the token principal; a non-numeric principal makes getUserId return
		// 0, and 0 is then stored.
		authGroup.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("AuthGroupUtil -> updateAuthGroup -> : updating AuthGroup start");
        // save may return a different instance than the one passed in, so the returned one is
        // handed back.
        authGroup = authGroupRepository.save(authGroup);
		LOGGER.debug("AuthGroupUtil -> updateAuthGroup -> : updating AuthGroup end");
		return authGroup;
	}
	
	/**
	 * Method which delete the specified AuthGroup
	 * 
	 * @param authGroup AuthGroup
	 */
	public static void deleteAuthGroup(AuthGroup authGroup, AuthGroupRepository authGroupRepository) {
		LOGGER.debug("AuthGroupUtil -> deleteAuthGroup -> : deleting AuthGroup start");
		authGroupRepository.delete(authGroup);
		LOGGER.debug("AuthGroupUtil -> deleteAuthGroup -> : deleting AuthGroup end");
	}
}
