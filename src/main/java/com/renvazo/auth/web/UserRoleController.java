/*
 * Exposes HTTP endpoints that add, list, replace, delete and read role assignments of users: two
 * on the shared /userRoles path and three on /users/{userId}/roles. Every handler follows the same
 * path. It copies headers, query parameters, the path variable and the body into a request object,
 * and passes that object to a service's process method. It then turns the returned response code
 * into both a body and a status through AuthResponseCodes. The collection-wide endpoints call
 * services injected directly, while the per-user endpoints reach theirs through
 * AuthCommonServices, which also supplies the message source for every body. The version and
 * locale parameters appear only in annotations and are never read inside a handler body.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.userrole.AddRolesToUsersRequest;
import com.renvazo.auth.model.request.userrole.UserRoleRequest;
import com.renvazo.auth.model.request.userrole.UsersRoleRequest;
import com.renvazo.auth.model.response.userrole.UsersRolesResponse;
import com.renvazo.auth.model.rest.entities.UserRoleVO;
import com.renvazo.auth.model.rest.entities.UserRolesVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.userrole.AddRolesToUsersService;
import com.renvazo.auth.service.userrole.GetUsersRoleService;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;
import java.util.Set;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * it provides REST endpoints for {@link UserRoleVO} entity. It extends
 * {@link AuthExceptionHandler}
 * 
 */
@RestController
@Api(value = "User Roles", tags = { "User Roles" })
public class UserRoleController extends AuthExceptionHandler {

	// Used by all five handlers: getMessageSource() feeds every response body, and
	// getUserRoleServices() supplies the update, delete and read services for the per-user
	// endpoints. It is filled by Spring field injection, so the controller only works as a
	// Spring-managed bean.
	@Autowired
	private AuthCommonServices authCommonServices;

	// Called only by the bulk add behind POST /userRoles.
	@Autowired
	private AddRolesToUsersService addRolesToUsersService;

	// Called only by the paged listing behind GET /userRoles.
	@Autowired
	private GetUsersRoleService getUsersRoleService;

	
	/**
	 * @param version
	 * @param authToken
	 * @param storeId
	 * @param collectionId
	 * @param userRoles
	 * @return ResponseEntity with {@link HttpStatus} info
	 */
	
	@ApiOperation(value = "${UserRoleController.addRolesToUsers.ApiOperation.value}", notes = "${UserRoleController.addRolesToUsers.ApiOperation.notes}", nickname = "addRolesToUsers")
	@PostMapping("/userRoles")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "addRolesToUsers", repository = "userRoleRepository")
	public ResponseEntity<Object> addRolesToUsers(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,

			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,

			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,

			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader("x-collection-id") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${UserRoleController.addRolesToUsers.userRoles.ApiParam.value}", required = true) @RequestBody @AuditField(field = "USERS_ROLES") List<UserRolesVO> userRoles) {
		// For this endpoint alone the x-auth-token header is optional, so authToken may be null
		// here. The x-collection-id header has no default, so Spring raises a missing-header error
		// before this body runs when it is absent. The version header is not copied into the
		// request.
		AddRolesToUsersRequest request = new AddRolesToUsersRequest();
		request.setCollectionId(collectionId);
		request.setUserRoles(userRoles);
		request.setStoreId(storeId);
		request.setAuthToken(authToken);
		// Whatever the service does with the list, the controller reads back only its response
		// code.
		ResponseModel response = addRolesToUsersService.process(request);
		// The service's response code string is turned into an AuthResponseCodes value, which then
		// decides both the message in the body and the HTTP status.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The payload passed to buildResponse is null, so the reply carries a message and a status
		// but no data.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}

	/**
	 * @param version
	 * @param authToken
	 * @param storeId
	 * @param collectionId
	 * @param filter
	 * @param sort
	 * @param businessId
	 * @param size
	 * @param page
	 * @return ResponseEntity with {@link HttpStatus} info
	 */
	
	@ApiOperation(value = "${UserRoleController.getRolesOfUsers.ApiOperation.value}", notes = "${UserRoleController.getRolesOfUsers.ApiOperation.notes}", nickname = "getRolesOfUsers")
	@GetMapping("/userRoles")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success.", response = UserRolesVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
	@Audit(action = "getRolesOfUsers", repository = "userRoleRepository")
	public ResponseEntity<Object> getRolesOfUsers(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,

			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader("x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,

			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader("x-collection-id") @AuditField(field = "COLLECTION_ID") Long collectionId,

			@ApiParam(value = "${AuthDocumentationConstants.filter}", required = false) @RequestParam(value = "filter", required = false) @AuditField(field = "FILTER") String filter,

			@ApiParam(value = "${AuthDocumentationConstants.sort}", required = false) @RequestParam(value = "sort", required = false, defaultValue = "userId,ASC") @AuditField(field = "SORT") String sort,

			@ApiParam(value = "${AuthDocumentationConstants.businessId}") @RequestParam(value = "businessId", required = false, defaultValue = "0") @AuditField(field = "BUSINESS_ID") Long businessId,

			@ApiParam(value = "${AuthDocumentationConstants.size}", required = false) @RequestParam(value = "size", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,

			@ApiParam(value = "${AuthDocumentationConstants.page}", required = false) @RequestParam(value = "page", required = false, defaultValue = "1") @AuditField(field = "PAGE") int page) {

		// Only the collection id, filter, sort, page, size and business id reach the service; the
		// auth token, store id and version headers are read but not put on the request. Defaults
		// fill absent parameters. A bare GET with only the required headers therefore asks for
		// page 1 with size DEFAULT_LIMIT, sort "userId,ASC", business id 0 and a null filter.
		UsersRoleRequest request = new UsersRoleRequest();
		request.setCollectionId(collectionId);
		request.setFilter(filter);
		// The sort goes to the service as one "field,DIRECTION" string, for example the default
		// "userId,ASC"; the controller does not split or check it.
		request.setSort(sort);
		request.setPage(page);
		request.setSize(size);
		request.setBusinessId(businessId);
		// The service returns both a page of role assignments and a count, and the two are sent
		// separately: the count as a header, the assignments as the body.
		UsersRolesResponse response = getUsersRoleService.process(request);
		HttpHeaders responseHeaders = new HttpHeaders();
		// The header is added before the response code is examined, so it is present even when the
		// code maps to an error status. String.valueOf turns the count into text, for example 45
		// into "45".
		responseHeaders.add("X-Total-Count", String.valueOf(response.getCount()));
		// Unlike the other handlers, this one passes its own headers into the ResponseEntity, so
		// X-Total-Count reaches the client alongside the status chosen by the response code.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// Here the assignment list is the payload given to buildResponse, so a successful body
		// holds data rather than only a message.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getUserRoles()), responseHeaders, authResponse.getHttpStatus());
	}
	/**
	 * 
	 * @param version
	 * @param authToken
	 * @param storeId
	 * @param collectionId
	 * @param userId
	 * @param businessId
	 * @param userRoleAttributes
	 * @param locale
	 * @return ResponseEntity with {@link HttpStatus} info
	 */

	
	@ApiOperation(value = "${UserRoleController.updateUserRoles.ApiOperation.value}", notes = "${UserRoleController.updateUserRoles.ApiOperation.notes}", nickname = "replaceRolesOfUser")
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "User's Role Added.", response = String.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PutMapping("/users/{userId}/roles")
	@ResponseStatus(HttpStatus.CREATED)
	@Audit(action = "replaceRolesOfUser", repository = "userRoleRepository")
	public ResponseEntity<Object> updateUserRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,

			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader("x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,

			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,

			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${UserRoleController.updateUserRoles.userId.ApiParam.value}", required = true) @PathVariable(name = "userId") @AuditField(field = "USER_ID") Long userId,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") Long businessId,
			@ApiParam(value = "${UserRoleController.updateUserRoles.userRoles.ApiParam.value}", required = true)
			@RequestBody @AuditField(field = "USER'S_ROLES") Set<UserRoleVO> userRoleAttributes,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// The constructor takes the user id, the role set, the collection id and the business id
		// in that order. Spring matches header names without regard to case, so X-Collection-Id
		// also reads x-collection-id, and falls back to 0 when the header is absent. The
		// businessId parameter has no default and stays null when missing.
		UserRoleRequest request = new UserRoleRequest(userId, userRoleAttributes, collectionId, businessId);
		// Store id and auth token go through setters rather than the four-argument constructor.
		// The store id is 0 when the x-store-id header is absent.
		request.setStoreId(storeId);
		request.setAuthToken(authToken);
		// The replace runs through the update-all service taken from the shared user-role services
		// holder. Because the handler returns a ResponseEntity, the status resolved from the
		// response code is what the client sees, not the 201 named in @ResponseStatus.
		ResponseModel response = authCommonServices.getUserRoleServices().getUpdateAllUserRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}
	/**
	 * 
	 * @param version
	 * @param authToken
	 * @param storeId
	 * @param collectionId
	 * @param businessId
	 * @param userId
	 * @param locale
	 * @return ResponseEntity<Object>
	 */
	@ApiOperation(value = "${UserRoleController.deleteUserRoles.ApiOperation.value}", notes = "${UserRoleController.deleteUserRoles.ApiOperation.notes}", nickname = "deleteRolesOfUser")
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "User's Role Added.", response = String.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@DeleteMapping("/users/{userId}/roles")
	@Audit(action = "deleteRolesOfUser", repository = "userRoleRepository")
	public ResponseEntity<Object> deleteUserRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader("x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId, 
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") Long businessId,
			@ApiParam(value = "${UserRoleController.deleteUserRoles.userId.ApiParam.value}", required = true) @PathVariable(name = "userId") @AuditField(field = "USER_ID") Long userId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// The role set is null because a delete carries no body, and the request names only the
		// user, collection and business. Unlike the replace handler, no store id or auth token is
		// set on it. A missing X-Collection-Id becomes 0, and a missing businessId stays null.
		UserRoleRequest request = new UserRoleRequest(userId, null, collectionId, businessId);
		// The delete service comes from the same holder as the update service, and the reply again
		// pairs the resolved status with a message and a null payload.
		ResponseModel response = authCommonServices.getUserRoleServices().getDeleteUserRolesService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}
	/**
	 * 
	 * @param version
	 * @param authToken
	 * @param storeId
	 * @param collectionId
	 * @param businessId
	 * @param userId
	 * @param locale
	 * @return ResponseEntity<Object>
	 */
	@ApiOperation(value = "${UserRoleController.getUserRoles.ApiOperation.value}", notes = "${UserRoleController.getUserRoles.ApiOperation.notes}", nickname = "getRolesOfUser")
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "User's Role Added.", response = UserRolesVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@GetMapping("/users/{userId}/roles")
	@Audit(action = "getRolesOfUser", repository = "userRoleRepository")
	public ResponseEntity<Object> getUserRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader("x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) Long businessId,
			@ApiParam(value = "${UserRoleController.getUserRoles.userId.ApiParam.value}", required = true) @PathVariable(name = "userId") @AuditField(field = "USER_ID") Long userId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// The request has the same shape as in the delete handler: a null role set, no store id or
		// token, collection id 0 when the header is absent and business id null when the parameter
		// is absent.
		UserRoleRequest request = new UserRoleRequest(userId, null, collectionId, businessId);
		// The roles the user-roles service returns become the response body.
		UsersRolesResponse response = authCommonServices.getUserRoleServices().getGetUserRolesService()
				.process(request);
		// Unlike the collection listing, no X-Total-Count header is added, so the status and the
		// body are the whole result.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The roles returned by the service are passed as the payload whatever the response code
		// turned out to be.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getUserRoles()), authResponse.getHttpStatus());
	}
}
