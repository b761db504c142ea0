/*
 * Exposes role management over HTTP under /roles. It can create, fetch one, list, replace,
 * partially update and delete roles, and it can attach, list or detach the privilege sets of a
 * role. Each handler copies the path id, the X-Collection-Id header and any body or query values
 * into a request object, then passes it to one service taken from the shared AuthCommonServices.
 * It turns the service's response code into an AuthResponseCodes value, and that value both builds
 * the body and picks the HTTP status. Spring Security checks each @PreAuthorize expression before
 * the handler body runs, so no service is reached without the admin role or the matching auth
 * privilege for the collection. The version, x-auth-token and x-store-id headers are bound and
 * tagged for the audit record, but they are never copied into a service request.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.request.role.RoleCreationRequest;
import com.renvazo.auth.model.request.role.RoleIdRequest;
import com.renvazo.auth.model.request.role.UpdateRoleRequest;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.auth.model.response.role.RoleResponse;
import com.renvazo.auth.model.response.role.RolesResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.util.PaginationUtil;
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
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/roles")
@SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", description = "Using Authorization service roles api, you can create, get, update, delete and list all roles"))
@Api(value = "Roles", tags = "Roles")
public class RoleController extends AuthExceptionHandler {

	/**
	 * Facade for three things: the role services, the message source used to render response
	 * messages, and the session handler that reports the logged-in user. It is field-injected, so
	 * it stays null unless Spring creates and wires this controller. Constructing the controller
	 * directly leaves every handler without its services.
	 */
	@Autowired
	private AuthCommonServices authCommonServices;

	/**
	 * This REST controller implements method for creating role
	 * 
	 * @param request
	 *            - Role to create
	 * @return ResponseEntity<Object> - the created role, with the HTTP status
	 *         mapped from the service's response code
	 */

	@ApiOperation(value = "${RoleController.createRole.ApiOperation.value}", notes = "${RoleController.createRole.ApiOperation.notes}", nickname = "createRole")
	@PostMapping(value = "")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Created.", response = RoleVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@ResponseStatus(code = HttpStatus.CREATED)
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/roles', 'auth', #collectionId)")
	@Audit(action = "createRole", repository = "roleRepository")
	public ResponseEntity<Object> createRole(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.createRole.request.ApiParam.value}") @AuditField(field = "ROLE") @RequestBody RoleVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {

		// The body RoleVO and the collection id from the header are wrapped together in one
		// RoleCreationRequest, with the header value passed as a separate argument beside the
		// role. If the X-Collection-Id header is missing, the declared default is bound and
		// collectionId becomes 0. This happens because a default value makes Spring treat the
		// header as optional, even though it is marked required.
		RoleResponse response = authCommonServices.getRoleServices().getCreateRoleService().process(new RoleCreationRequest(request, collectionId));
		// The service reports its outcome only as a response code. valueOf maps that code to the
		// AuthResponseCodes entry that knows both the HTTP status and how to build the body. Any
		// code a service can return must therefore be one that valueOf accepts.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// Because a ResponseEntity is returned, the status written to the client is the one
		// carried by authResponse, not the CREATED from @ResponseStatus. A failure code from the
		// service therefore yields its own status instead of 201. The role placed in the body is
		// the one the service returned, not the submitted object.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRole()), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method for Fetch a single role by
	 * role-id
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - Token for user sign in security
	 * @param storeId
	 *            - Store for which role is to be fetched
	 * @param roleId
	 * 			  - Role Id i.e. current role id
	 * @param isLoadDependency
	 *            - accepted but not used
	 * @param loadPrivileges
	 *            - (true or false) true if privileges of the role are to be loaded
	 * @param collectionId
	 * 					- id of collection
	 * 
	 * @return ResponseEntity<Object> - RoleVO object is returned in
	 *         response.
	 */

	@ApiOperation(value = "${RoleController.getRoleById.ApiOperation.value}", notes = "${RoleController.getRoleById.ApiOperation.notes}", nickname = "getRole")
	@GetMapping(value = "/{roleId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = RoleVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/roles', 'auth', #collectionId)")
	@Audit(action = "getRole", repository = "roleRepository")
	public ResponseEntity<Object> getRoleById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.getRoleById.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${RoleController.getRoleById.isLoadDependency.ApiParam.value}") @RequestParam(value = "isLoadDependency", required = false, defaultValue = "false") boolean isLoadDependency,
			@ApiParam(value = "${RoleController.getRoleById.loadPrivileges.ApiParam.value}") @RequestParam(value = "loadPrivileges", required = false, defaultValue = "false") boolean loadPrivileges,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// A fresh request object carries only what the lookup needs: the role id from the path,
		// the collection from the header and the privilege flag.
		RoleIdRequest request = new RoleIdRequest();
		request.setRoleId(roleId);
		request.setCollectionId(collectionId);
		// loadPrivileges defaults to false. A plain GET /roles/5 asks the service for the role
		// alone, while GET /roles/5?loadPrivileges=true asks for its privileges as well.
		request.setLoadPrivileges(loadPrivileges);
		// The collection id travels with the role id, so the service looks the role up within the
		// same collection that @PreAuthorize checked for the caller.
		RoleResponse response = authCommonServices.getRoleServices().getGetRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// No @ResponseStatus is declared here, so the status comes entirely from the
		// code-to-status mapping in authResponse. The body is built from whatever role the service
		// returned.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRole()), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method Fetch the List Of available roles
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - Token for user sign in security
	 * @param storeId
	 *            - Store for which roles are to be fetched
	 * @param offset
	 *            - entry position in list i.e. in case of page no 2 and size
	 *            is 20 offset=20
	 * @param size
	 *            - Size of result set
	 * @param collectionId
	 * 					- id of collection
	 * @return ResponseEntity<Object> - the list of roles, with the total count
	 *         in the X-Total-Count header.
	 */

	@ApiOperation(value = "${RoleController.getAllRoles.ApiOperation.value}", notes = "${RoleController.getAllRoles.ApiOperation.notes}", nickname = "getRoles")
	@GetMapping(value = "", headers = { "X-Collection-Id", "x-auth-token" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = RoleVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })

	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER', 'auth', #collectionId) " + "or hasPrivilegeForServiceAndCollection('auth/viewall/roles', 'auth', #collectionId) "
			+ "or hasPrivilegeForBusinessById('auth/viewall/roles', #businessId)")

	@Audit(action = "getRoles", repository = "roleRepository")
	public ResponseEntity<Object> getAllRoles(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "offset", required = false) @AuditField(field = "OFFSET") Integer offset,
			@ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "limit", required = false) @AuditField(field = "LIMIT") Integer limit,
			@ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "page", required = false) @AuditField(field = "PAGE") Integer page,
			@ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "size", required = false) @AuditField(field = "SIZE") Integer size,
			@ApiParam(value = "${AuthDocumentationConstants.filter}") @RequestParam(value = "filter", required = false) @AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.sort}") @RequestParam(value = "sort", required = false) @AuditField(field = "SORT") String sort,
			@ApiParam(value = "${RoleController.getRoleById.loadPrivileges.ApiParam.value}") @RequestParam(value = "loadPrivileges", required = false, defaultValue = "false") boolean loadPrivileges,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}") @RequestParam(value = "businessId", required = false, defaultValue = "0") @AuditField(field = "BUSINESS_ID") Long businessId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {

		// The @GetMapping headers condition means this handler only matches requests that send
		// both X-Collection-Id and x-auth-token. Without them the request is not routed here, even
		// though authToken is declared optional. The helper receives both paging styles,
		// offset/limit and page/size, as Integers that stay null when omitted, and how it combines
		// them is decided inside PaginationUtil. In the javadoc's example, page 2 of size 20
		// corresponds to offset 20, that is (2 - 1) * 20.
		RequestData request = PaginationUtil.getRequestDataWithPageDetails(offset, limit, page, size, loadPrivileges);
		// loadPrivileges is set again right after the helper call. This way the request carries
		// the query value whatever the helper stored for it.
		request.setLoadPrivileges(loadPrivileges);
		request.setCollectionId(collectionId);
		// filter and sort are copied as raw strings and stay null when not supplied. Parsing and
		// any validation of them happen in the list service.
		request.setFilter(filter);
		request.setSort(sort);
		// businessId defaults to 0 when the query parameter is absent. It is the same value the
		// last @PreAuthorize clause checks through hasPrivilegeForBusinessById. A caller without
		// collection-level rights can therefore still pass authorisation with the viewall
		// privilege for the business id it sends.
		request.setBusinessId(businessId);
		// The list service receives one RequestData holding paging, filter, sort, business,
		// collection and the privilege flag. It returns both the page of roles and a total count.
		RolesResponse response = authCommonServices.getRoleServices().getGetAllRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// LinkedMultiValueMap allows several values per header name and keeps insertion order.
		// Only one header is added here.
		MultiValueMap<String, String> responseHeaders = new LinkedMultiValueMap<>();
		// The total count is sent as a decimal string in X-Total-Count, separate from the list in
		// the body, so a client can work out the paging. For example, a total of 45 with pages of
		// 20 means 3 pages, the last holding 5 roles.
		responseHeaders.add("X-Total-Count", Long.toString(response.getTotalCount()));
		// This three-argument ResponseEntity carries body, headers and status. The X-Total-Count
		// header is sent with whatever status authResponse carries, including error statuses.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRoles()), responseHeaders, authResponse.getHttpStatus());

	}

	/**
	 * This REST controller implements method for Replace whole role
	 * information
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role id, which is to be Updated.
	 * @param request
	 *            - RoleVO object containing value to update
	 * @param collectionId
	 * 						- id of collection
	 * 
	 * @return - the updated role, with the HTTP status mapped from the
	 *         service's response code.
	 * 
	 */
	@ApiOperation(value = "${RoleController.replaceRole.ApiOperation.value}", notes = "${RoleController.replaceRole.ApiOperation.notes}", nickname = "replaceRole")
	@PutMapping(value = "/{roleId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = RoleVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/roles', 'auth', #collectionId)")
	@Audit(action = "replaceRole", repository = "roleRepository")
	public ResponseEntity<Object> replaceRole(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.replaceRole.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${RoleController.replaceRole.request.ApiParam.value}") @RequestBody @AuditField(field = "ROLE") RoleVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {

		// The path id overwrites any id inside the JSON body. The URL therefore decides which role
		// is replaced, even when the body names a different one.
		request.setId(roleId);
		// The header collection overwrites the body's collection id. This keeps the service
		// working in the collection that @PreAuthorize just checked via #collectionId, rather than
		// in one chosen by the body.
		request.setCollectionId(collectionId);
		// updatedBy comes from the session, never from the client. Any value the body sends for it
		// is replaced by the id of the user making this call.
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// PUT goes to the update service, and the PATCH handler below goes to the modify service.
		// Both receive a RoleVO prepared in the same way, so the difference between full
		// replacement and partial change lies in those services.
		RoleResponse response = authCommonServices.getRoleServices().getUpdateRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The body holds the role as the update service returned it, and the status follows the
		// response code, as in the other handlers.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRole()), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method for Update role information
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role id, which is to be Updated.
	 * @param request
	 *            - RoleVO object containing value to update
	 * @param collectionId
	 * 						- id of collection
	 * 
	 * @return - the updated role, with the HTTP status mapped from the
	 *         service's response code.
	 * 
	 */

	@ApiOperation(value = "${RoleController.updateRole.ApiOperation.value}", notes = "${RoleController.updateRole.ApiOperation.notes}", nickname = "updateRole")
	@PatchMapping(value = "/{roleId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = RoleVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.") })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/roles', 'auth', #collectionId)")
	@Audit(action = "updateRole", repository = "roleRepository")
	public ResponseEntity<Object> modifyRole(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.updateRole.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${RoleController.updateRole.request.ApiParam.value}") @RequestBody @AuditField(field = "ROLE") RoleVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {

		// The preparation matches the PUT handler: the path id, header collection and session user
		// overwrite whatever the body holds. A sparse PATCH body still reaches the service with
		// these three fields set.
		request.setId(roleId);
		request.setCollectionId(collectionId);
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// Only the service differs from the PUT path. The audit action for this handler is
		// recorded as updateRole, which is also its API nickname, so audit entries for PATCH
		// appear under that name.
		RoleResponse response = authCommonServices.getRoleServices().getModifyRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The @ApiResponses for this operation list no 404. The status actually sent is still
		// whatever authResponse carries for the service's code.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getRole()), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method for Delete role
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role Id.
	 * @param collectionId
	 * 					- id of collection
	 * @return - empty body, with the HTTP status mapped from the service's
	 *         response code.
	 */

	@ApiOperation(value = "${RoleController.deleteRole.ApiOperation.value}", notes = "${RoleController.deleteRole.ApiOperation.notes}", nickname = "deleteRole")
	@DeleteMapping(value = "/{roleId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/roles', 'auth', #collectionId)")
	@Audit(action = "deleteRole", repository = "roleRepository")
	public ResponseEntity<Object> deleteRole(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.deleteRole.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The delete request carries only the role id and the collection. Unlike the writing
		// handlers, it records no updatedBy user.
		RoleIdRequest request = new RoleIdRequest();
		request.setRoleId(roleId);
		request.setCollectionId(collectionId);
		// The delete service returns a plain ResponseModel with no payload, so only its response
		// code is used below.
		ResponseModel response = authCommonServices.getRoleServices().getDeleteRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// null is passed as the payload, so the body is whatever buildResponse makes from the
		// response code and the message source alone.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method for add Privilege sets
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role Id, in which privilege set to be added.
	 * @param privilegeSetIds
	 *            - List of privilege sets
	 * @param collectionId
	 * 					- id of collection
	 * 
	 * @return - empty body, with the HTTP status mapped from the service's
	 *         response code.
	 */

	@ApiOperation(value = "${RoleController.addPrivilegeSets.ApiOperation.value}", notes = "${RoleController.addPrivilegeSets.ApiOperation.notes}", nickname = "addPrivilegeSetsToRole")
	@PostMapping(value = "/{roleId}/privilegesets")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/roles', 'auth', #collectionId)")
	@Audit(action = "addPrivilegeSetsToRole", repository = "roleRepository")
	public ResponseEntity<Object> addPrivilegeSets(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.addPrivilegeSets.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${RoleController.addPrivilegeSets.privilegeSetIds.ApiParam.value}") @RequestBody @AuditField(field = "PRIVILEGE_SET_IDS") List<Long> privilegeSetIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The role id from the path and the list of privilege set ids from the JSON body, for
		// example [3, 7], go into one UpdateRoleRequest. The list is passed on as received, and
		// any handling of empty, duplicate or unknown ids is left to the service.
		UpdateRoleRequest request = new UpdateRoleRequest();
		request.setRoleId(roleId);
		request.setPrivilegeSetIds(privilegeSetIds);
		request.setCollectionId(collectionId);
		// The acting user is stamped from the session, as in the other handlers that change a
		// role.
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// This request has the same shape as the one built for removal below. Whether sets are
		// attached or detached depends only on which service receives it.
		ResponseModel response = authCommonServices.getRoleServices().getAddPrivilegeSetsToRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// No payload is returned. The client learns the outcome from the status and from the
		// message built for the response code.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());

	}

	/**
	 * This REST controller implements method for get list of all Privilege sets
	 * of a role
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role Id whose privilege sets needs to be listed
	 * @param collectionId
	 * 						- id of collection
	 * @return - the privilege sets of the role, with the HTTP status mapped
	 *         from the service's response code.
	 */

	@ApiOperation(value = "${RoleController.getPrivilegeSets.ApiOperation.value}", notes = "${RoleController.getPrivilegeSets.ApiOperation.notes}", nickname = "getPrivilegeSetsOfRole")
	@GetMapping(value = "/{roleId}/privilegesets")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = PrivilegeSetVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/roles', 'auth', #collectionId)")
	@Audit(action = "getPrivilegeSetsOfRole", repository = "roleRepository")
	public ResponseEntity<Object> getPrivilegeSets(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.getPrivilegeSets.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The lookup needs no privilege flag, so loadPrivileges is left unset on this
		// RoleIdRequest.
		RoleIdRequest request = new RoleIdRequest();
		request.setRoleId(roleId);
		request.setCollectionId(collectionId);
		// This service returns a PrivilegeSetsResponse, a different type from the role lookups,
		// which carries the privilege sets of the role.
		PrivilegeSetsResponse response = authCommonServices.getRoleServices().getGetPrivilegeSetsOfRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The body is the list of privilege sets rather than a role, and the status follows the
		// response code as elsewhere.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getPrivilegeSets()), authResponse.getHttpStatus());
	}

	/**
	 * This REST controller implements method for removing privilege sets of role
	 * 
	 * @param version
	 *            - Api version
	 * @param authToken
	 *            - User authentication token
	 * @param storeId
	 *            - Store in which role exist
	 * @param roleId
	 *            - Role Id, from which privilege sets are to be removed.
	 * @param privilegeSetIds
	 *            - List of privilege sets
	 * @param collectionId
	 * 						- id of collection
	 * 
	 * @return - empty body, with the HTTP status mapped from the service's
	 *         response code.
	 */

	@ApiOperation(value = "${RoleController.removePrivilegeSets.ApiOperation.value}", notes = "${RoleController.removePrivilegeSets.ApiOperation.notes}", nickname = "removePrivilegeSetsOfRole")
	@DeleteMapping(value = "/{roleId}/privilegesets")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/roles', 'auth', #collectionId)")
	@Audit(action = "removePrivilegeSetsOfRole", repository = "roleRepository")
	public ResponseEntity<Object> removePrivilegeSets(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${RoleController.removePrivilegeSets.roleId.ApiParam.value}", required = true) @PathVariable(value = "roleId") @AuditField(field = "ROLE_ID") Long roleId,
			@ApiParam(value = "${RoleController.removePrivilegeSets.privilegeSetIds.ApiParam.value}") @RequestBody @AuditField(field = "PRIVILEGE_SET_IDS") List<Long> privilegeSetIds,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// privilegeSetIds comes from the body of a DELETE request. @RequestBody is required by
		// default, so a DELETE sent without a body fails binding before this line runs. Clients
		// must send the id list, for example [3, 7], as JSON.
		UpdateRoleRequest request = new UpdateRoleRequest();
		request.setRoleId(roleId);
		request.setPrivilegeSetIds(privilegeSetIds);
		request.setCollectionId(collectionId);
		// The user who detaches the sets is recorded from the session, matching the attach
		// handler.
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The removal service takes the same UpdateRoleRequest as the attach service and returns
		// only a response code.
		ResponseModel response = authCommonServices.getRoleServices().getRemovePrivilegeSetsFromRoleService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// As with attaching, null is passed as the payload, so the body carries only what the
		// response code produces.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());

	}

}
