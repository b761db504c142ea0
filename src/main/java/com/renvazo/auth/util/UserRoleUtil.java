/*
 * Runs user-role searches within one collection using the JPA Criteria API and wraps the rows in a
 * UsersRolesResponse, alongside guards that throw on failure. searchUserRoles picks one of two
 * paths: an unpaged search that is sorted and throws on no match, or a paged one that pages by
 * distinct user rather than by row. The paged path fetches one page of user ids grouped by userId
 * and counts the distinct users with a second grouped query. It then loads every matching role of
 * those users through the repository. getUserRoleSearchPredicate is the shared filter, rebuilt for
 * each query's own root because a predicate refers to the root it was made from.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.exception.UnAuthorizedAccessException;
import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.helper.search.SortUtil;
import com.renvazo.auth.model.entities.UserRole;
import com.renvazo.auth.model.request.userrole.UsersRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.auth.repository.UserRoleRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.validation.ValidateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.context.MessageSource;
import org.springframework.data.jpa.domain.Specification;

public final class UserRoleUtil
{

	private UserRoleUtil()
	{
		// private constructor for util class
	}

	/**
	 * Attribute name of the user id on UserRole; the count query groups on it.
	 */
	private static final String	KEY_USER_ID		= "userId";
	/**
	 * Inclusive cap checked by validateUserCount: 50 passes, 51 throws.
	 */
	private static final int	MAX_USER_COUNT	= 50;

	/**
	 * ANDs an IN test on the given ids with the search predicate; the starting conjunction is
	 * always true, so it adds no condition of its own. In searchUsersRoles the id list is never
	 * empty, because an empty page returns before this is reached.
	 */
	public static Predicate addUserIdsPredicate(Predicate userRoleSearchPredicate, List<Long> resultUserIds,
			Root<UserRole> root, CriteriaBuilder criteriaBuilder)
	{
		Predicate userIdsPredicate = criteriaBuilder.conjunction();
		userIdsPredicate = criteriaBuilder.and(userIdsPredicate, root.get("userId").in(resultUserIds));
		userIdsPredicate = criteriaBuilder.and(userIdsPredicate, userRoleSearchPredicate);
		return userIdsPredicate;
	}

	/**
	 * Grouping by userId and selecting only that column makes each tuple one distinct user, so the
	 * page is cut from users, not from role rows.
	 */
	public static List<Tuple> getDistinctUserIds(int page, int size, CriteriaQuery<Tuple> selectDistinctUserQuery,
			Root<UserRole> root, Predicate userRoleSearchPredicate, EntityManager entityManager)
	{
		selectDistinctUserQuery.groupBy(root.get("userId"));
		selectDistinctUserQuery.where(userRoleSearchPredicate);
		selectDistinctUserQuery.multiselect(root.get("userId"));
		// Pages are 1-based: page 1 with size 10 starts at 0, page 3 with size 10 starts at 20; a
		// page below 1 gives a negative start, which setFirstResult rejects with
		// IllegalArgumentException.
		int startPosition = (page - 1) * size;
		return entityManager.createQuery(selectDistinctUserQuery).setMaxResults(size).setFirstResult(startPosition)
				.getResultList();
	}

	/**
	 * Throws UnAuthorizedAccessException with the localized AUTH_FORBIDDEN message only when all
	 * four flags are false; any one true flag lets the call through.
	 */
	public static void preAuthorizeForUserRoleSearch(boolean isSuperAdmin, boolean hasCollectionAccess,
			boolean hasSelfAccess, boolean hasBusinessAccess, MessageSource messageSource)
	{
		if (!isSuperAdmin && !hasCollectionAccess && !hasSelfAccess && !hasBusinessAccess)
		{
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_FORBIDDEN;
			throw new UnAuthorizedAccessException(AuthResponseCodes.getMessage(messageSource, responseCode));
		}
	}

	/**
	 * Returns true or throws a ValidateException carrying AUTH_USER_ID_COUNT_EXCEEDED; it never
	 * returns false.
	 */
	public static boolean validateUserCount(int userCount, MessageSource messageSource)
	{
		if (userCount <= MAX_USER_COUNT)
		{
			return true;
		}
		AuthResponseCodes response = AuthResponseCodes.AUTH_USER_ID_COUNT_EXCEEDED;
		throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
	}

	/**
	 * Folds the criteria into one AND chain, so an empty list leaves only the collection filter
	 * and a null list throws NullPointerException in the loop; operations other than >, < and :
	 * are skipped silently.
	 */
	public static Predicate getUserRoleSearchPredicate(Long collectionId, List<SearchCriteria> params,
			Root<UserRole> root, CriteriaBuilder builder)
	{
		Predicate userRolePredicate = builder.conjunction();
		for (SearchCriteria param : params)
		{
			if (">".equalsIgnoreCase(param.getOperation()))
			{
				// Both > and < are inclusive and compare against the value's string form, so a
				// value of 5 becomes attribute >= "5".
				userRolePredicate = builder.and(userRolePredicate,
						builder.greaterThanOrEqualTo(root.get(param.getKey()), param.getValue().toString()));
			}
			else if ("<".equalsIgnoreCase(param.getOperation()))
			{
				userRolePredicate = builder.and(userRolePredicate,
						builder.lessThanOrEqualTo(root.get(param.getKey()), param.getValue().toString()));
			}
			else if (":".equalsIgnoreCase(param.getOperation()))
			{
				// String attributes go to the string helper; any other Java type, not only
				// numbers, goes to the numeric helper.
				if (root.get(param.getKey()).getJavaType() == String.class)
				{
					userRolePredicate = SearchUtil.getPredicateForStringParam(builder, root, userRolePredicate, param);
				}
				else
				{
					userRolePredicate = SearchUtil.getPredicateForNumericalParam(builder, root, userRolePredicate, param);
				}
			}
		}
		// Added after the loop so every result, whatever the criteria, is limited to the given
		// collection id.
		userRolePredicate = builder.and(userRolePredicate,
				builder.equal(root.get("collection").get("id"), collectionId));
		return userRolePredicate;
	}

	/**
	 * The returned total is the number of distinct matching users, not of roles, and the list can
	 * hold more than size rows, since every matching role of each paged user is loaded.
	 */
	public static UsersRolesResponse searchUsersRoles(Long collectionId, int page, int size, List<SearchCriteria> params,
			EntityManager entityManager, UserRoleRepository userRoleRepository)
	{
		// Selecting distinct users matching the user role search criteria
		CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
		CriteriaQuery<Tuple> selectDistinctUserQuery = criteriaBuilder.createTupleQuery();
		Root<UserRole> root = selectDistinctUserQuery.from(UserRole.class);
		Predicate userRoleSearchPredicate = UserRoleUtil.getUserRoleSearchPredicate(collectionId, params, root,
				criteriaBuilder);
		List<Tuple> tupleResult = UserRoleUtil.getDistinctUserIds(page, size, selectDistinctUserQuery, root,
				userRoleSearchPredicate, entityManager);
		// An empty page gives an AUTH_USERROLES_NOTFOUND response with a null list instead of an
		// exception.
		if (tupleResult == null || tupleResult.isEmpty())
		{
			return new UsersRolesResponse(null, AuthResponseCodes.AUTH_USERROLES_NOTFOUND.name());
		}
		// Getting count of distinct User IDs
		CriteriaQuery<Long> userCountQuery = criteriaBuilder.createQuery(Long.class);
		Root<UserRole> countRoot = userCountQuery.from(UserRole.class);
		// Counting per userId group returns one row per user, so the total is the list's size, not
		// a value in it: users 7 and 9 with 3 and 2 roles give [3, 2] and a total of 2.
		userCountQuery.select(criteriaBuilder.count(countRoot));
		userCountQuery.groupBy(countRoot.get(KEY_USER_ID));
		userCountQuery.where(UserRoleUtil.getUserRoleSearchPredicate(collectionId, params, countRoot, criteriaBuilder));

		List<Long> resultUserIds = new ArrayList<>();
		// Index 0 is the only selected column, the userId, read as Long.
		tupleResult.forEach(tuple -> resultUserIds.add((Long) tuple.get(0)));
		// Rebuilds the filter on the repository's own root and restricts it to this page's user
		// ids.
		Specification<UserRole> userRoleSpecification = new Specification<UserRole>()
		{
			private static final long serialVersionUID = 1L;

			public Predicate toPredicate(Root<UserRole> root, CriteriaQuery<?> query, CriteriaBuilder criteriaBuilder)
			{
				return UserRoleUtil.addUserIdsPredicate(UserRoleUtil.getUserRoleSearchPredicate(collectionId, params, root,
						criteriaBuilder), resultUserIds, root, criteriaBuilder);
			}

		};
		List<Long> userRoleCount = entityManager.createQuery(userCountQuery).getResultList();
		List<UserRole> userRoles = userRoleRepository.findAll(userRoleSpecification);
		return new UsersRolesResponse(userRoles, Long.valueOf(userRoleCount.size()),
				AuthResponseCodes.AUTH_SUCCESS.name());
	}

	/**
	 * Runs the given specification sorted by SortUtil.buildSort(sort); a null or empty result
	 * throws a ValidateException with AUTH_USERROLES_NOTFOUND, so callers never receive an empty
	 * list.
	 */
	public static List<UserRole> searchUserRolesByUserId(String sort, Specification<UserRole> userRoleSpecification,
			UserRoleRepository userRoleRepository, MessageSource messageSource)
	{
		List<UserRole> userRoles = userRoleRepository.findAll(userRoleSpecification, SortUtil.buildSort(sort));
		if (userRoles == null || userRoles.isEmpty())
		{
			AuthResponseCodes response = AuthResponseCodes.AUTH_USERROLES_NOTFOUND;
			throw new ValidateException(response.getValue(), AuthResponseCodes.getMessage(messageSource, response));
		}
		return userRoles;
	}

	/**
	 * The sort from input is used only on the unpaged path; the paged path never passes it on.
	 */
	public static UsersRolesResponse searchUserRoles(Long collectionId, Boolean skipPagination, UsersRoleRequest input,
			List<SearchCriteria> params, AuthCommonServices authCommonServices, EntityManager entityManager)
	{
		Specification<UserRole> userRoleSpecification = new Specification<UserRole>()
		{
			private static final long serialVersionUID = 1L;

			public Predicate toPredicate(Root<UserRole> root, CriteriaQuery<?> query, CriteriaBuilder criteriaBuilder)
			{
				return getUserRoleSearchPredicate(collectionId, params, root, criteriaBuilder);
			}

		};
		String sort = input.getSort();
		UsersRolesResponse toRet = null;
		// skipPagination is unboxed here, so a null value throws NullPointerException.
		if (skipPagination)
		{
			toRet = searchUserRoles(authCommonServices, userRoleSpecification, sort);
		}
		else
		{
			int page = input.getPage();
			int size = input.getSize();
			toRet = UserRoleUtil.searchUsersRoles(collectionId, page, size, params, entityManager,
					authCommonServices.getUserRoleServices().getUserRoleRepository());
		}
		return toRet;

	}

	private static UsersRolesResponse searchUserRoles(AuthCommonServices authCommonServices,
			Specification<UserRole> userRoleSpecification, String sort)
	{
		List<UserRole> userRoles = searchUserRolesByUserId(sort, userRoleSpecification,
				authCommonServices.getUserRoleServices().getUserRoleRepository(), authCommonServices.getMessageSource());
		return new UsersRolesResponse(userRoles, AuthResponseCodes.AUTH_SUCCESS.name());

	}

	/**
	 * Scans with UserRole.equals and returns the set's own element rather than the request object,
	 * or null when none matches.
	 */
	public static UserRole getMatchedUserRole(Set<UserRole> userRoles, UserRole requestUserRole)
	{
		for (UserRole userRole : userRoles)
		{
			if (userRole.equals(requestUserRole))
			{
				return userRole;
			}
		}
		return null;
	}
}
