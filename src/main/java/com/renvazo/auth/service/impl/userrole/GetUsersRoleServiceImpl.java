/*
 * Searches user roles within a collection using a comma-separated filter string, turning each
 * condition into a SearchCriteria and deriving access flags along the way. Conditions on userId
 * decide self access and whether pagination is skipped. Conditions on businessId, and the
 * request's business id, decide business access. preAuthorize then combines these flags with
 * collection privilege and super-admin status before UserRoleUtil.searchUserRoles runs the query
 * through the injected EntityManager.
 */
package com.renvazo.auth.service.impl.userrole;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AccessControlHelper;
import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.request.userrole.UsersRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.userrole.GetUsersRoleService;
import com.renvazo.auth.util.AuthUtil;
import com.renvazo.auth.util.UserRoleUtil;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, noRollbackFor = Exception.class)
public class GetUsersRoleServiceImpl implements  GetUsersRoleService {
	
	/**
	 * The group indexes below refer to the condition regex in process: group 1 is the key, group 2
	 * the operator, and group 3 the values part.
	 */
	private static final String KEY_USER_ID = "userId";
	private static final int SEARCH_KEY_INDEX = 1;
	private static final int SEARCH_OPERATION_INDEX = 2;
	private static final int SEARCH_VALUES_INDEX = 3;
	/**
	 * Each value must be followed by "|"; the lazy +? stops at the first bar, so every value is
	 * its own match.
	 */
	private static final String SEARCH_VALUES_PATTERN = "([\\w\\s.%+-]+?)\\|";
	private static final String KEY_BUSINESS_ID = "businessId";

	@PersistenceContext
	private EntityManager entityManager;
	
	@Autowired
	private AuthCommonServices authCommonServices;
	
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	
	@Override
	public UsersRolesResponse process(UsersRoleRequest input) {
		
		//validate collection id
		Long collectionId = input.getCollectionId();
		boolean isCollectionIdValid=((collectionId != null) && (collectionId > 0));
		if(!isCollectionIdValid) {
			// Unlike the later checks, an invalid collection id is reported as a response code
			// rather than thrown.
			return new UsersRolesResponse(null,AuthResponseCodes.AUTH_COLLECTION_ID_INVALID.name());
		}
		
		// parse filter conditions into search criteria
		String filter = input.getFilter();
		List<SearchCriteria> params=new ArrayList<>();
		Long businessId = input.getBusinessId();
		boolean skipPagination = false;
		boolean hasFilter = (filter != null);
		boolean hasSelfAccess = false;
		boolean hasBusinessAccess = false;
		if (hasFilter) {
			// Each condition is a key, then one of ":", "<" or ">", then values joined by "|",
			// ending in a comma; for "userId:5|7," group 1 is "userId", group 2 is ":" and group 3
			// is "5|7".
			Matcher matcher = AuthUtil.getMatcherOfFilter("([\\w.%+-]+)(:|<|>)(([\\w\\s.%+-]\\|?)*),", ",",filter);
			while (matcher.find()) {
				String searchKey = matcher.group(SEARCH_KEY_INDEX);
				String searchValues = matcher.group(SEARCH_VALUES_INDEX);
				if (KEY_USER_ID.equalsIgnoreCase(searchKey)) {
					Matcher valuesMatcher = AuthUtil.getMatcherOfFilter(SEARCH_VALUES_PATTERN, 
							"|", searchValues);
					// Counting through results() walks the matcher to its end, so the reset below
					// is needed before hasSelfAccess can iterate the same values.
					int userCount = (int) valuesMatcher.results().count();
					valuesMatcher.reset();
					skipPagination = UserRoleUtil.validateUserCount(userCount, authCommonServices.getMessageSource());
					hasSelfAccess = AuthUtil.hasSelfAccess(collectionId, valuesMatcher,
							userCount, authCommonServices.getAuthSessionHandler().getAuthTokenHandler());
				} else if (KEY_BUSINESS_ID.equalsIgnoreCase(searchKey)) {
					hasBusinessAccess = AccessControlHelper.hasBusinessAccessByBusinessIds(searchValues.split("\\|"),
							"auth/view/userroles",authCommonServices.getAuthSessionHandler().getAuthTokenHandler());
				}
				// Every matched condition becomes a criterion, including the userId and businessId
				// ones and keys with no access meaning.
				params.add(new SearchCriteria(searchKey, matcher.group(SEARCH_OPERATION_INDEX),
						searchValues));
				
			}
		}
		// This runs after the filter loop, so a positive request business id replaces any
		// businessId result from the filter with its own privilege check; the id is also added as
		// an equality criterion.
		if (businessId != null && businessId > 0) {
			hasBusinessAccess = authCommonServices.getAuthSessionHandler().getAuthTokenHandler().hasPrivilegeForBusinessById(
					"auth/view/userroles", businessId);
			params.add(new SearchCriteria(KEY_BUSINESS_ID, ":", businessId));
		}
		preAuthorize(collectionId,hasSelfAccess, hasBusinessAccess);
		return UserRoleUtil.searchUserRoles(collectionId, skipPagination,input,params,authCommonServices,entityManager);			
	}
	
	/**
	 * Reads collection privilege and super-admin status here; UserRoleUtil decides from all four
	 * flags whether the search may proceed.
	 */
	private void preAuthorize(Long collectionId, boolean hasSelfAccess, boolean hasBusinessAccess) {
		boolean hasCollectionAccess = authCommonServices.getAuthSessionHandler().
				getAuthTokenHandler().hasPrivilegeForBusinessByCollectionId(
				"auth/view/userroles", collectionId);
		boolean isSuperAdmin = authCommonServices.getAuthSessionHandler().getAuthTokenHandler().isSuperAdmin();
		UserRoleUtil.preAuthorizeForUserRoleSearch(isSuperAdmin,hasCollectionAccess,hasSelfAccess,
				hasBusinessAccess,authCommonServices.getMessageSource());
	}
}
