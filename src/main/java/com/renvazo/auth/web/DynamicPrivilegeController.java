/*
 * Exposes REST endpoints under /dynamicprivileges to create, fetch one, list, replace and delete
 * dynamic privilege records. Every handler follows the same path: Spring Security evaluates its
 * @PreAuthorize rule against the X-Collection-Id header, the method builds or completes a request
 * object, and it passes that object to one of the services reached through AuthCommonServices. The
 * service's response code is then mapped to an AuthResponseCodes constant, which supplies both the
 * response body and the HTTP status. The only state the handlers share is the injected
 * authCommonServices. The version, auth token and store id headers are accepted and audited, but
 * no method body reads them.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.dynamicprivilege.GetAllDynamicPrivilegeRequest;
import com.renvazo.auth.model.request.dynamicprivilege.GetDynamicPrivilegeRequest;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegeResponse;
import com.renvazo.auth.model.response.dynamicprivilege.DynamicPrivilegesResponse;
import com.renvazo.auth.model.rest.entities.DynamicPrivilegeVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import javax.validation.Valid;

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
 * API specification for managing/accessing Dynamic Privilege.
 */
@RestController
@RequestMapping("/dynamicprivileges")
@SwaggerDefinition(info = @Info(title = "Authorization Microservice",
		version = "v8.0", description = "Using Authorization service dynamicprivileges api, you can create, get, update, delete "
				+ "and list all dynamicprivileges"))
@Api(value = "Dynamic Privileges", tags = {"Dynamic Privileges"})
public class DynamicPrivilegeController extends AuthExceptionHandler
{
	// Single entry point to the session handler, the message source and the per-operation dynamic
	// privilege services. Every handler goes through it, so the controller holds no other
	// collaborators.
	@Autowired
	private AuthCommonServices authCommonServices;

	// Kept as a String because it is used as a @RequestParam defaultValue, and annotation
	// attributes must be compile-time String constants. getAllDynamicPrivileges parses it to an
	// int to cap the page size.
	public static final String DEFAULT_LIMIT = "100";

	// Create endpoint. The body is bean-validated through @Valid before the method runs. Access is
	// granted if either the admin-role expression or the create privilege expression holds for the
	// collection in the header; #collectionId resolves to the method parameter of that name.
	@ApiOperation(value = "${DynamicPrivilegeController.createDynamicPrivilege.ApiOperation.value}", notes = "${DynamicPrivilegeController.createDynamicPrivilege.ApiOperation.notes}", nickname = "createDynamicPrivilege")
	@ApiResponses({
		@ApiResponse(code = 201, message = "Created.", response = DynamicPrivilegeVO.class),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PostMapping(value = "")
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/dynamicprivileges', 'auth', #collectionId)")
	@Audit(action = "createDynamicPrivilege" , repository = "dynamicPrivilegeRepository")
	public ResponseEntity<Object> createDynamicPrivilege(@ApiParam("${AuthDocumentationConstants.version}")
			@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false)
			@RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam("${DynamicPrivilegeController.createDynamicPrivilege.request.ApiParam.value}") @Valid @RequestBody 
			@AuditField(field = "DYNAMIC_PRIVILEGE") final DynamicPrivilegeVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") 
				@AuditField(field = "COLLECTION_ID") Long collectionId)
	{
		// The creator is stamped from the logged-in session user, replacing any value the client
		// put in the request body.
		request.setDynamicPrivilegeCreatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The updater is set to the same user on creation, so both audit columns are filled before
		// the service sees the record.
		request.setDynamicPrivilegeUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		
		// The service returns a DynamicPrivilegeResponse carrying a response code and the
		// resulting privilege data, which the next two lines turn into the HTTP reply.
		DynamicPrivilegeResponse response = authCommonServices.getDynamicPrivilegeServices().getCreateDynamicPrivilegeService().process(request);
		// The service's outcome code is mapped to an AuthResponseCodes constant; that constant
		// then decides both the message body and the status, so the service never sets HTTP
		// details itself.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The body is built from the message source plus the privilege payload, and the status
		// comes from the mapped code rather than a fixed value.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getPrivileges()), authResponse.getHttpStatus());
	}

	// Fetches a single record by its path id. It is gated by the view privilege or the admin role
	// for the header's collection.
	@ApiOperation(value = "${DynamicPrivilegeController.getDynamicPrivilegeById.ApiOperation.value}", notes = "${DynamicPrivilegeController.getDynamicPrivilegeById.ApiOperation.notes}", nickname = "getDynamicPrivilege")
	@GetMapping(value = "/{dynamicPrivilegeId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/dynamicprivileges', 'auth', #collectionId)")
	@ApiResponses({
		@ApiResponse(code = 201, message = "Created.", response = DynamicPrivilegeVO.class),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "getDynamicPrivilege" , repository = "dynamicPrivilegeRepository")
	public ResponseEntity<Object> getDynamicPrivilegeById(@ApiParam("${AuthDocumentationConstants.version}") 
			@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false)
			@RequestHeader(value = "x-auth-token", required = false)  @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${DynamicPrivilegeController.getDynamicPrivilegeById.dynamicPrivilegeId.ApiParam.value}", required = true) 
				@PathVariable("dynamicPrivilegeId") @AuditField(field = "DYNAMIC_PRIVILEGE_ID") Long dynamicPrivilegeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") 
			    @AuditField(field = "COLLECTION_ID") Long collectionId)
	{
		// A fresh request object carries only the id; the collection header is used for
		// authorization and is not copied into it.
		GetDynamicPrivilegeRequest request = new GetDynamicPrivilegeRequest();
		request.setDynamicPrivilegeId(dynamicPrivilegeId);
		
		// The response code is mapped the same way as in the create endpoint, and the fetched
		// privileges become the body.
		DynamicPrivilegeResponse response = authCommonServices.getDynamicPrivilegeServices().getGetDynamicPrivilegeService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getPrivileges()), authResponse.getHttpStatus());
	}

	// Lists records page by page. The offset, limit and optional filter come from query
	// parameters, and the limit defaults to DEFAULT_LIMIT when it is absent.
	@ApiOperation(value = "${DynamicPrivilegeController.getAllDynamicPrivileges.ApiOperation.value}", notes = "${DynamicPrivilegeController.getAllDynamicPrivileges.ApiOperation.notes}", nickname = "getDynamicPrivileges")
	@GetMapping(value = "")
	@ApiResponses({
		@ApiResponse(code = 200, message = "Success.", response = DynamicPrivilegeVO.class, responseContainer="List"),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/viewall/dynamicprivileges', 'auth', #collectionId)")
	@Audit(action = "getDynamicPrivileges" , repository = "dynamicPrivilegeRepository")
	public ResponseEntity<Object> getAllDynamicPrivileges(
			@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version, 
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false)
			@RequestHeader(value = "x-auth-token", required = false)  @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam("${AuthDocumentationConstants.page}") @RequestParam(value = "offset", required = false, defaultValue = "0") @AuditField(field = "PAGE") int page, 
			@ApiParam("${AuthDocumentationConstants.size}") @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,
			@ApiParam("${AuthDocumentationConstants.filter}") @RequestParam(value = "filter", required = false) @AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") 
				@AuditField(field = "COLLECTION_ID") Long collectionId)
	{

		// The offset query value, bound to the page variable, is passed to the request unchanged,
		// including 0 when the parameter is absent.
		GetAllDynamicPrivilegeRequest request = new GetAllDynamicPrivilegeRequest();
		request.setOffSet(page);
		// The String constant is parsed on each call to obtain the numeric cap.
		Integer defaultLimit = Integer.valueOf(DEFAULT_LIMIT);
		// The limit is clamped rather than rejected. For example, limit=250 is stored as 100, and
		// limit=40 is stored as 40. Zero or a negative value falls through to the else branch.
		if (size > defaultLimit)
			request.setLimit(defaultLimit);

		else if (size > 0)
			request.setLimit(size);

		else
		{
			// A limit of 0 or below, for example limit=-5, counts as an invalid request.
			AuthResponseCodes responseCode = AuthResponseCodes.AUTH_REQUEST_INVALID;
			// Throwing here leaves the method before any service call, so no query runs for a
			// non-positive limit. The message is resolved through the message source for this
			// response code.
			throw new ValidateException(responseCode.getValue(), AuthResponseCodes.getMessage(authCommonServices.getMessageSource(), responseCode));
		}

		// Unlike the single-record endpoints, the list request carries the collection id, so the
		// service receives it alongside paging.
		request.setCollectionId(collectionId);
		// The filter is optional and has no default, so search is null when the query parameter is
		// missing.
		request.setSearch(filter);

		// The list service returns a DynamicPrivilegesResponse, and its collection of privileges
		// becomes the body under the mapped status.
		DynamicPrivilegesResponse response = authCommonServices.getDynamicPrivilegeServices().getGetAllDynamicPrivilegeService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getDynamicPrivileges()), authResponse.getHttpStatus());
	}

	// Replaces an existing record. The validated body supplies the new field values, and the path
	// supplies which record to replace.
	@ApiOperation(value = "${DynamicPrivilegeController.updateDynamicPrivilege.ApiOperation.value}", notes = "${DynamicPrivilegeController.updateDynamicPrivilege.ApiOperation.notes}", nickname = "replaceDynamicPrivilege")
	@PutMapping(value = "/{dynamicPrivilegeId}")
	@ApiResponses({
		@ApiResponse(code = 200, message = "Success.", response = DynamicPrivilegeVO.class),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/dynamicprivileges', 'auth', #collectionId)")
	@Audit(action = "replaceDynamicPrivilege" , repository = "dynamicPrivilegeRepository")
	public ResponseEntity<Object> updateDynamicPrivilege(
			@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false)
			@RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${DynamicPrivilegeController.updateDynamicPrivilege.dynamicPrivilegeId.ApiParam.value}", required = true)  
				@PathVariable("dynamicPrivilegeId") @AuditField(field = "DYNAMIC_PRIVILEGE_ID") Long dynamicPrivilegeId,
			@ApiParam("${DynamicPrivilegeController.updateDynamicPrivilege.request.ApiParam.value}") @Valid @RequestBody 
				@AuditField(field = "DYNAMIC_PRIVILEGE") final DynamicPrivilegeVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") 
				@AuditField(field = "COLLECTION_ID") Long collectionId)
	{
		
		// The path id overwrites any id in the body, so the URL always decides which record is
		// replaced.
		request.setDynamicPrivilegeId(dynamicPrivilegeId);
		// Only the updater is stamped from the session user; the creator value is left as the body
		// sent it.
		request.setDynamicPrivilegeUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The update service's result is mapped to a status and body the same way as in the create
		// endpoint.
		DynamicPrivilegeResponse response = authCommonServices.getDynamicPrivilegeServices().getUpdateDynamicPrivilegeService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getPrivileges()), authResponse.getHttpStatus());
	}

	// Deletes a record by its path id, gated by the delete privilege or the admin role for the
	// header's collection.
	@ApiOperation(value = "${DynamicPrivilegeController.deleteDynamicPrivilege.ApiOperation.value}", notes = "${DynamicPrivilegeController.deleteDynamicPrivilege.ApiOperation.notes}", nickname = "deleteDynamicPrivilege")
	@DeleteMapping(value = "/{dynamicPrivilegeId}")
	@ApiResponses({
		// Success is documented without a response type, matching the null payload built below.
		@ApiResponse(code = 200, message = "Success."),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/dynamicprivileges', 'auth', #collectionId)")
	@Audit(action = "deleteDynamicPrivilege" , repository = "dynamicPrivilegeRepository")
	public ResponseEntity<Object> deleteDynamicPrivilege(
			@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false)
			@RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0")  @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${DynamicPrivilegeController.deleteDynamicPrivilege.dynamicPrivilegeId.ApiParam.value}", required = true) @PathVariable("dynamicPrivilegeId") 
				@AuditField(field = "DYNAMIC_PRIVILEGE_ID") Long dynamicPrivilegeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", defaultValue = "0") 
				@AuditField(field = "COLLECTION_ID") Long collectionId)
	{
		// The same request type used by the single fetch is reused here, since deletion needs only
		// the id.
		GetDynamicPrivilegeRequest request = new GetDynamicPrivilegeRequest();
		request.setDynamicPrivilegeId(dynamicPrivilegeId);

		// The delete service returns a plain ResponseModel, which carries a response code but no
		// privilege payload.
		ResponseModel response = authCommonServices.getDynamicPrivilegeServices().getDeleteDynamicPrivilegeService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// A null payload is passed, so the reply carries only what the mapped response code builds
		// from the message source, with that code's HTTP status.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}
}
