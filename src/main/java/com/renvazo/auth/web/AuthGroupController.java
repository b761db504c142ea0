/*
 * Exposes REST endpoints under /authgroups to create, read, list, update and delete auth groups,
 * and to add, list and remove the roles and user ids attached to a group. Every handler follows
 * the same path. It copies path, header and body values into a request object, adding the
 * logged-in user id for writes. It passes that object to one service taken from
 * authCommonServices.getAuthGroupServices(), turns the service's response code string into an
 * AuthResponseCodes constant, and lets that constant build the body and pick the HTTP status.
 * Spring Security checks access through @PreAuthorize against the X-Collection-Id header before a
 * handler body runs, and @Audit records each call with its @AuditField parameters. Apart from the
 * injected authCommonServices, the controller keeps no state between requests.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.request.authgroup.AuthGroupIdRequest;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupRolesRequest;
import com.renvazo.auth.model.request.authgroup.UpdateAuthGroupUsersRequest;
import com.renvazo.auth.model.response.authgroup.AuthGroupResponse;
import com.renvazo.auth.model.response.authgroup.AuthGroupsResponse;
import com.renvazo.auth.model.response.authgroup.UserIdsResponse;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.auth.model.rest.entities.AuthGroupVO;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.List;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves requests under /authgroups; the Swagger annotations only describe the API for
 * documentation. The class extends AuthExceptionHandler. The DEFAULT_LIMIT constant used by
 * getAllAuthGroups is not declared in this class and no static import brings it in, so it is
 * reached through that supertype.
 */
@RestController
@RequestMapping("/authgroups")
@SwaggerDefinition(
		info = @Info(title = "Authorization Microservice", version = "v8.0", description = "Using "
				+ "Authorization service authgroups api, you can create, get, update, delete and "
				+ "list all authgroups"))
@Api(value = "Auth Groups", tags = "Auth Groups")
public class AuthGroupController extends AuthExceptionHandler {

	/**
	 * Gives every handler the collaborators it needs: the session handler for the logged-in user
	 * id, the group services that do the work, and the message source passed to buildResponse. It
	 * is field-injected by Spring, so it stays null if the controller is built with new outside
	 * the container.
	 */
	@Autowired
	private AuthCommonServices authCommonServices;
		
	@ApiOperation(value = "${AuthGroupController.createAuthGroup.ApiOperation.value}",
	notes = "${AuthGroupController.createAuthGroup.ApiOperation.notes}", nickname = "createAuthGroup")
	@PostMapping(value = "")
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/authgroups', 'auth', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Created.", response = AuthGroupVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "createAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> createAuthGroup(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.createAuthGroup.request.ApiParam.value}") @RequestBody
			@AuditField(field = "AUTH_GROUP") AuthGroupVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", allowableValues = "range[1, 8000]") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The header value overwrites any collectionId in the body, so the group lands in the
		// collection that was authorized. If the X-Collection-Id header is absent, Spring uses the
		// default "0", because giving a defaultValue makes the header optional even though
		// required is true.
		request.setCollectionId(collectionId);
		// A new group gets the current user as both creator and last updater. These values come
		// from the session and replace anything the client put in those fields.
		request.setAuthGroupCreatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		request.setAuthGroupUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The create service receives the filled AuthGroupVO and reports its outcome as a response
		// code string together with the group it produced.
		AuthGroupResponse userGroupResponse = authCommonServices.getAuthGroupServices()
				.getCreateAuthGroupService().process(request);
		// Enum.valueOf needs the code string to match an AuthResponseCodes constant name exactly.
		// An unknown name throws IllegalArgumentException and a null one throws
		// NullPointerException, so the services must return only codes defined in that enum.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(userGroupResponse.getResponseCode());
		// buildResponse combines the message source with the payload, here the created group, into
		// the body, and getHttpStatus gives the status. Success and error outcomes therefore leave
		// through this single return.
		return new ResponseEntity<>(
				authResponse.buildResponse(authCommonServices.getMessageSource(), userGroupResponse.getGroup()),
				authResponse.getHttpStatus());
	}

	/**
	 * Returns one group by the path id, allowed with ROLE_AUTH_ADMIN or the auth/view/authgroups
	 * privilege. The privilege is checked against the header's collection, not the group, and that
	 * collection is also handed to the service along with the id.
	 */
	@ApiOperation(value = "${AuthGroupController.getAuthGroupById.ApiOperation.value}",
	notes = "${AuthGroupController.getAuthGroupById.ApiOperation.notes}", nickname = "getAuthGroup")
	@GetMapping("/{authgroupId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/authgroups', 'auth', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = AuthGroupVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "getAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> getAuthGroupById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.getAuthGroupById.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId")
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// This id-only request type carries just the group id and the collection. The delete
		// handler and the role and user listings reuse the same type.
		AuthGroupIdRequest request = new AuthGroupIdRequest();
		request.setGroupId(groupId);
		request.setCollectionId(collectionId);
		// The by-id reader's response carries the code and the group found for that id and
		// collection.
		AuthGroupResponse response = authCommonServices.getAuthGroupServices()
				.getGetAuthGroupService().process(request);
		// Only the mapped constant decides the status; whether the group payload appears in the
		// body for a failure code depends on buildResponse.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(
				authResponse.buildResponse(authCommonServices.getMessageSource(), response.getGroup()),
				authResponse.getHttpStatus());
	}

	/**
	 * Lists groups within the collection, page by page, with an optional filter string. The query
	 * parameter named offset is stored as the page and limit as the size. Allowed with
	 * ROLE_AUTH_ADMIN or the auth/viewall/authgroups privilege.
	 */
	@ApiOperation(value = "${AuthGroupController.getAllAuthGroups.ApiOperation.value}",
	notes = "${AuthGroupController.getAllAuthGroups.ApiOperation.notes}", nickname = "getAuthGroups")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success.", response = AuthGroupVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@GetMapping("")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/viewall/authgroups', 'auth', #collectionId)")
	@Audit(action = "getAuthGroups", repository = "authGroupRepository")
	public ResponseEntity<Object> getAllAuthGroups(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            @ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "offset", required = false, defaultValue = "0")
            @AuditField(field = "PAGE") int page,
            @ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT)
            @AuditField(field = "SIZE") int size,
            @ApiParam(value = "${AuthDocumentationConstants.filter}") @RequestParam(value = "filter", required = false)
			@AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// RequestData is the generic paging request, holding page, size, collection and filter.
		RequestData request = new RequestData();
		// The offset value is copied as given and defaults to 0 when absent. The list service
		// decides whether it is read as a page number or a row offset.
		request.setPage(page);
		// DEFAULT_LIMIT is a String because it also serves as the annotation's defaultValue, so it
		// is parsed here to compare it with the requested size. The comparison below unboxes the
		// Integer.
		Integer defaultLimit = Integer.valueOf(DEFAULT_LIMIT);
		// A requested size above the default is lowered to the default. For example, if the
		// default were 50, limit=200 would be sent as 50 and limit=20 would stay 20. Values at or
		// below the default, 0 included, pass through unchanged, and an omitted limit arrives as
		// the default itself.
		if(size > defaultLimit) {
			request.setSize(defaultLimit);
		} else {
			request.setSize(size);
		}
		// The collection passed to the service is the same header value that @PreAuthorize
		// checked, so the listing is bounded to the authorized collection.
		request.setCollectionId(collectionId);
		// filter is null when the parameter is omitted; the list service interprets its contents.
		request.setFilter(filter);
		// The list service returns the code and the list of groups, which becomes the payload
		// below.
		AuthGroupsResponse response = authCommonServices.getAuthGroupServices()
				.getGetAllAuthGroupService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(
				authResponse.buildResponse(authCommonServices.getMessageSource(), response.getGroups()),
				authResponse.getHttpStatus());
	}

	/**
	 * Replaces the group named by the path id with the JSON body, allowed with ROLE_AUTH_ADMIN or
	 * the auth/update/authgroups privilege.
	 */
	@ApiOperation(value = "${AuthGroupController.updateAuthGroup.ApiOperation.value}",
	notes = "${AuthGroupController.updateAuthGroup.ApiOperation.notes}", nickname = "replaceAuthGroup")
	@PutMapping("/{authgroupId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/authgroups', 'auth', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = AuthGroupVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "replaceAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> updateAuthGroup(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.updateAuthGroup.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId")
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthGroupController.updateAuthGroup.request.ApiParam.value}") @RequestBody
			@AuditField(field = "AUTH_GROUP") AuthGroupVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The path id overwrites any id in the body, so the body cannot point the update at a
		// different group. The collection header likewise overwrites the body's collection.
		request.setAuthGroupId(groupId);
		request.setCollectionId(collectionId);
		// Only the updater is set from the session; the creator field is not touched here.
		request.setAuthGroupUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The update service receives the modified body, and the group in its response is returned
		// to the caller below.
		AuthGroupResponse response = authCommonServices.getAuthGroupServices()
				.getUpdateAuthGroupService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(
				authResponse.buildResponse(authCommonServices.getMessageSource(), response.getGroup()),
				authResponse.getHttpStatus());
	}
	
	/**
	 * Deletes the group named by the path id in the header's collection, allowed with
	 * ROLE_AUTH_ADMIN or the auth/delete/authgroups privilege. Unlike the other writes, it records
	 * no updater.
	 */
	@ApiOperation(value = "${AuthGroupController.deleteAuthGroup.ApiOperation.value}",
	notes = "${AuthGroupController.deleteAuthGroup.ApiOperation.notes}", nickname = "deleteAuthGroup")
	@DeleteMapping("/{authgroupId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/authgroups', 'auth', #collectionId)")
	@Audit(action = "deleteAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> deleteAuthGroup(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0") 
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.deleteAuthGroup.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId")
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// A DELETE here has no body, so the group id and collection make up the whole request.
		AuthGroupIdRequest request = new AuthGroupIdRequest();
		request.setGroupId(groupId);
		request.setCollectionId(collectionId);
		// Only the response code is read from the delete result, so the result is held as the base
		// ResponseModel.
		ResponseModel response = authCommonServices.getAuthGroupServices()
				.getDeleteAuthGroupService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The body carries no payload, only what buildResponse produces from the code and the
		// message source.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}
	
	/**
	 * Adds the role ids from a JSON array body to the group. It is allowed with ROLE_AUTH_ADMIN or
	 * auth/update/authgroups, the same privilege that guards group updates, role removal and user
	 * changes.
	 */
	@ApiOperation(value = "${AuthGroupController.addRoles.ApiOperation.value}",
	notes = "${AuthGroupController.addRoles.ApiOperation.notes}", nickname = "addRolesToAuthGroup")
	@PostMapping("/{authgroupId}/roles")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/authgroups', 'auth', #collectionId)")
	@Audit(action = "addRolesToAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> addRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.addRoles.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId")
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthGroupController.addRoles.roleIds.ApiParam.value}", required = true) @RequestBody
			@AuditField(field = "ROLE_IDS") List<Long> roleIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// UpdateAuthGroupRolesRequest is shared with deleteRoles; the service chosen below, not
		// the request, decides whether the ids are added or removed.
		UpdateAuthGroupRolesRequest request = new UpdateAuthGroupRolesRequest();
		request.setGroupId(groupId);
		// The list is forwarded as received. An empty list, duplicate ids or ids already in the
		// group are left to the add service.
		request.setRoleIds(roleIds);
		// The current user is recorded as the updater of the group's role set.
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		request.setCollectionId(collectionId);
		ResponseModel response = authCommonServices.getAuthGroupServices()
				.getAddRolesService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}

	/**
	 * Lists the roles attached to a group. Reading needs only the auth/view/authgroups privilege
	 * or ROLE_AUTH_ADMIN, not the update privilege.
	 */
	@ApiOperation(value = "${AuthGroupController.getRoles.ApiOperation.value}",
	notes = "${AuthGroupController.getRoles.ApiOperation.notes}", nickname = "getRolesOfAuthGroup")
	@GetMapping("/{authgroupId}/roles")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = RoleVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/authgroups', 'auth', #collectionId)")
	@Audit(action = "getRolesOfAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> getRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0")
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false)
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.getRoles.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId")
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Same id-only request as getAuthGroupById; the roles service reads the group and
		// collection from it.
		AuthGroupIdRequest request = new AuthGroupIdRequest();
		request.setGroupId(groupId);
		request.setCollectionId(collectionId);
		// The role list of the service's RolesResponse becomes the response body.
		RolesResponse response = authCommonServices.getAuthGroupServices()
				.getGetRolesOfAuthGroupService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(
				authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRoles()),
				authResponse.getHttpStatus());
	}

	/**
	 * Removes roles from a group. The ids come from the roleIds query parameter, not a body, so
	 * ?roleIds=3,7 and ?roleIds=3&roleIds=7 both bind to [3, 7]. The parameter is required, so a
	 * request without it fails binding before the method runs.
	 */
	@ApiOperation(value = "${AuthGroupController.deleteRoles.ApiOperation.value}",
	notes = "${AuthGroupController.deleteRoles.ApiOperation.notes}", nickname = "removeRolesOfAuthGroup")
	@DeleteMapping("/{authgroupId}/roles")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/authgroups', 'auth', #collectionId)")	
	@Audit(action = "removeRolesOfAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> deleteRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0") 
			@AuditField(field = "VERSION") String version, 
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false) 
			@AuditField(field = "AUTH_TOKEN") String authToken, 
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0") 
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.deleteRoles.groupId.ApiParam.value}", required = true) @PathVariable("authgroupId") 
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthGroupController.deleteRoles.roleIds.ApiParam.value}", required = true) @RequestParam("roleIds")
			@AuditField(field = "ROLE_IDS") List<Long> roleIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Built exactly like the request in addRoles so both services receive the same shape; only
		// getRemoveRolesService differs.
		UpdateAuthGroupRolesRequest request = new UpdateAuthGroupRolesRequest();
		request.setGroupId(groupId);
		// Ids are forwarded unchanged; ids not in the group are the remove service's concern.
		request.setRoleIds(roleIds);
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		request.setCollectionId(collectionId);
		// The result is held as ResponseModel because only the response code is used.
		ResponseModel response = authCommonServices.getAuthGroupServices()
				.getRemoveRolesService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}
	
	/**
	 * Adds the user ids from a JSON array body to the group, guarded by the same update privilege
	 * as role changes.
	 */
	@ApiOperation(value = "${AuthGroupController.addUsers.ApiOperation.value}",
	notes = "${AuthGroupController.addUsers.ApiOperation.notes}", nickname = "addUsersToAuthGroup")
	@PostMapping("/{authgroupId}/users")	
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/authgroups', 'auth', #collectionId)")
	@Audit(action = "addUsersToAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> addUsers(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0") 
			@AuditField(field = "VERSION") String version, 
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false) 
			@AuditField(field = "AUTH_TOKEN") String authToken, 
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0") 
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.addUsers.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId") 
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthGroupController.addUsers.userIds.ApiParam.value}", required=true) @RequestBody 
			@AuditField(field = "USER_IDS") List<Long> userIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// UpdateAuthGroupUsersRequest mirrors the role request but carries user ids; deleteUsers
		// shares it.
		UpdateAuthGroupUsersRequest request = new UpdateAuthGroupUsersRequest();
		request.setGroupId(groupId);
		// Ids are forwarded unchanged; empty lists and duplicates are left to the add service.
		request.setUserIds(userIds);
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		request.setCollectionId(collectionId);
		ResponseModel response = authCommonServices.getAuthGroupServices()
				.getAddUsersService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}
	
	/**
	 * Returns the ids of the users in the group, allowed with the auth/view/authgroups privilege
	 * or ROLE_AUTH_ADMIN.
	 */
	@ApiOperation(value = "${AuthGroupController.getUsers.ApiOperation.value}",
	notes = "${AuthGroupController.getUsers.ApiOperation.notes}", nickname = "getUsersOfAuthGroup")
	@GetMapping("/{authgroupId}/users")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/authgroups', 'auth', #collectionId)")
	@Audit(action = "getUsersOfAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> getUsers(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0") 
			@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false) 
			@AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0") 
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.getUsers.groupId.ApiParam.value}", required= true) @PathVariable("authgroupId") 
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Same id-only request shape as the other by-id reads.
		AuthGroupIdRequest request = new AuthGroupIdRequest();
		request.setGroupId(groupId);
		request.setCollectionId(collectionId);
		// The service returns a UserIdsResponse. Only the ids are returned, not full user records.
		UserIdsResponse response = authCommonServices.getAuthGroupServices()
				.getGetUsersOfAuthGroupService().process(request);
		// The list of user ids from the response is the payload.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getUserIds()), authResponse.getHttpStatus());
	}
	
	/**
	 * Removes users from a group. As in deleteRoles, the ids come from the required userIds query
	 * parameter, so ?userIds=12,15 binds to [12, 15].
	 */
	@ApiOperation(value = "${AuthGroupController.deleteUsers.ApiOperation.value}",
	notes = "${AuthGroupController.deleteUsers.ApiOperation.notes}", nickname = "removeUsersOfAuthGroup")
	@DeleteMapping("/{authgroupId}/users")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/authgroups', 'auth', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "removeUsersOfAuthGroup", repository = "authGroupRepository")
	public ResponseEntity<Object> deleteUsers(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(name = "x-version", required = false, defaultValue = "8.6.0") 
			@AuditField(field = "VERSION") String version, 
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(name = "x-auth-token", required = false) 
			@AuditField(field = "AUTH_TOKEN") String authToken, 
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(name = "x-store-id", required = false, defaultValue = "0") 
			@AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthGroupController.deleteUsers.groupId.ApiParam.value}", required = true) @PathVariable("authgroupId") 
			@AuditField(field = "AUTH_GROUP_ID") Long groupId,
			@ApiParam(value = "${AuthGroupController.deleteUsers.userIds.ApiParam.value}", required = true) @RequestParam("userIds") 
			@AuditField(field = "USER_IDS") List<Long> userIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(name = "X-Collection-Id", required = true, defaultValue = "0")
			@AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Same request shape as addUsers; only the remove service called below differs.
		UpdateAuthGroupUsersRequest request = new UpdateAuthGroupUsersRequest();
		request.setGroupId(groupId);
		// The current user is recorded below as updater, as in every role and user change.
		request.setUserIds(userIds);
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		request.setCollectionId(collectionId);
		ResponseModel response = authCommonServices.getAuthGroupServices()
				.getRemoveUsersService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}

}
