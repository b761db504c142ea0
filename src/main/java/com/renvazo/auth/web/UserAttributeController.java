/*
 * Serves create, list, read, replace and delete of user attributes over REST under
 * /userattributes. Each handler turns its path, query or body input into a service request, hands
 * it to one service reached through authCommonServices, and resolves the service's response code
 * with AuthResponseCodes.valueOf. That one constant supplies both the response body (built with
 * the message source) and the HTTP status, so outcomes such as not-found are decided by the
 * service, not by this class. Before any body runs, PreAuthorize checks the caller's role or
 * privilege against the X-Collection-Id header. Audit records every header and parameter marked
 * with AuditField, including the version, token, store and locale headers that the method bodies
 * never read.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.userattribute.GetUserAttributeRequest;
import com.renvazo.auth.model.response.userattribute.UserAttributeResponse;
import com.renvazo.auth.model.response.userattribute.UserAttributesResponse;
import com.renvazo.auth.model.rest.entities.UserAttributeVO;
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
 * Inherits from AuthExceptionHandler and holds no per-request state beyond the injected services,
 * so one instance serves all requests concurrently; all request data lives in method locals.
 */
@RestController
@RequestMapping(path = { "/userattributes" })
@SwaggerDefinition(
		info = @Info(
				title = "Authorization Microservice",
				version = "v8.0",
				description = "Using Authorization service user attributes api, you can create, get, update, delete and list all user attributes"
				)
		)
@Api(
		value="User Attributes",
		tags= "User Attributes"
)
@SuppressWarnings("unchecked")
public class UserAttributeController extends AuthExceptionHandler {
	// Single entry point to the session handler, the user attribute services and the message
	// source; every handler reaches its collaborators through this field instead of injecting them
	// separately.
	@Autowired
	private AuthCommonServices authCommonServices;
	
	// Kept as a String so it can serve as the compile-time default for the "limit" request
	// parameter. getAllUserAttributes parses the same value as the upper cap on page size, so changing it
	// moves both at once.
	public static final String DEFAULT_LIMIT = "100";

	// Callers need ROLE_AUTH_ADMIN or the auth/create/userattributes privilege for the collection
	// named in X-Collection-Id; the SpEL reference #collectionId binds to the parameter of that
	// name, so renaming the parameter breaks the check.
	@ApiOperation(
			value = "${UserAttributeController.createUserAttribute.ApiOperation.value}", 
			notes = "${UserAttributeController.createUserAttribute.ApiOperation.notes}", 
			nickname ="createUserAttribute")
	@PostMapping("")
	@ApiResponses(
			value = { 
					@ApiResponse(code = 201, message = "Created.", response = UserAttributeVO.class),
					@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)
					}
			)
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/userattributes', 'auth', #collectionId)")
	@Audit(action="createUserAttribute", repository = "userAttributeRepository")
	public ResponseEntity<Object> createUserAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", required = false, allowableValues = "range[1, 8000]") @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value ="x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${UserAttributeController.createUserAttribute.request.ApiParam.value}") @RequestBody @AuditField(field = "USER_ATTRIBUTE") UserAttributeVO request,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}" ) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale){
		// Both audit columns are set from the session, overwriting any createdBy or updatedBy the
		// client put in the body, so a caller cannot record another user as the author.
		request.setCreatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// getLoggedInUserId is called a second time rather than reused; both calls run within the
		// same request, so both fields receive the session's user id.
		request.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// Unlike update, create passes the body object straight to the service without wrapping it
		// in a GetUserAttributeRequest.
		UserAttributeResponse response = authCommonServices.getUserAttributeServices().getCreateUserAttributeService().process(request);
		// The service reports its outcome as a string that must name an AuthResponseCodes constant
		// exactly, since valueOf matches by name; adding a new service outcome means adding a
		// matching constant.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The status comes from the resolved constant, so a failed create returns that constant's
		// error status while the payload slot carries whatever getUserAttribute holds.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getUserAttribute()), authResponse.getHttpStatus());
	}

	// Listing requires ROLE_AUTH_ADMIN or the auth/viewall/userattributes privilege for the
	// collection; the query parameters offset and limit arrive here as page and size.
	@ApiOperation(
			value = "${UserAttributeController.getAllUserAttributes.ApiOperation.value}", 
			notes = "${UserAttributeController.getAllUserAttributes.ApiOperation.notes}", 
			nickname ="getUserAttributes")
	@GetMapping("")
	@ApiResponses(
			value = { 
					@ApiResponse(code = 200, message = "Success.", response = UserAttributeVO.class, responseContainer = "List"),
					@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)
					}
			)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/viewall/userattributes', 'auth', #collectionId)")
	@Audit(action="getUserAttributes", repository = "userAttributeRepository")
	public ResponseEntity<Object> getAllUserAttributes(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", required = false, allowableValues = "range[1, 8000]") @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value ="x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(name = "offset", required = false, defaultValue = "0") @AuditField(field = "PAGE") int page,
			@ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(name = "limit", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,
			@ApiParam(value = "${AuthDocumentationConstants.filter}")  @RequestParam(name = "filter", required = false) @AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}" ) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// The same GetUserAttributeRequest type carries list, read, update and delete inputs; each
		// handler sets only the fields its service reads, and list sets page, size and filter but
		// no id.
		GetUserAttributeRequest userAttributesReq = new GetUserAttributeRequest();
		// The offset value is stored as the page as-is; no lower bound is applied here, so a
		// negative offset reaches the service unchanged.
		userAttributesReq.setPage(page);
		// DEFAULT_LIMIT is parsed on every call, giving the number 100 to compare against, the
		// same value used as the limit default when the parameter is absent.
		Integer defaultLimit = Integer.valueOf(DEFAULT_LIMIT);
		// Only the upper bound is enforced. For example, limit=250 becomes a size of 100, limit=40
		// stays 40, and limit=0 or a negative limit passes through untouched for the service to
		// handle.
		if (size > defaultLimit) {
			userAttributesReq.setSize(defaultLimit);
		} else {
			userAttributesReq.setSize(size);
		}
		// Filter is optional and stays null when the query omits it; the service receives it
		// unparsed.
		userAttributesReq.setFilter(filter);
		// The list service returns a collection under getUserAttributes, which becomes the body
		// payload in the next step.
		UserAttributesResponse response = authCommonServices.getUserAttributeServices().getGetAllUserAttributeService().process(userAttributesReq);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getUserAttributes()), authResponse.getHttpStatus());
	}

	// Reading one attribute requires ROLE_AUTH_ADMIN or the auth/view/userattributes privilege for
	// the collection; the id comes from the path segment.
	@ApiOperation(
			value = "${UserAttributeController.getUserAttributeById.ApiOperation.value}", 
			notes = "${UserAttributeController.getUserAttributeById.ApiOperation.notes}", 
			nickname ="getUserAttribute")
	@GetMapping("/{userattributeId}")
	@ApiResponses(
			value = { 
					@ApiResponse(code = 200, message = "Success.", response = UserAttributeVO.class),
					@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)
					}
			)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/userattributes', 'auth', #collectionId)")
	@Audit(action="getUserAttribute", repository = "userAttributeRepository")
	public ResponseEntity<Object> getUserAttributeById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", required = false, allowableValues = "range[1, 8000]") @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value ="x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${UserAttributeController.getUserAttributeById.userattributeId.ApiParam.value}", required = true) @PathVariable("userattributeId") @AuditField(field = "USER_ATTRIBUTE_ID") Long userattributeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}" ) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// Only the id is set on the request; page, size and filter keep their defaults, which the
		// single-read service does not need.
		GetUserAttributeRequest input = new GetUserAttributeRequest();
		input.setId(userattributeId);
		// A missing id is reported through the service's response code, which then selects the
		// status and message returned.
		UserAttributeResponse response = authCommonServices.getUserAttributeServices().getGetUserAttributeService().process(input);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getUserAttribute()), authResponse.getHttpStatus());
	}

	// PUT replaces the attribute and requires ROLE_AUTH_ADMIN or the auth/update/userattributes
	// privilege for the collection.
	@ApiOperation(
			value = "${UserAttributeController.updateUserAttribute.ApiOperation.value}", 
			notes = "${UserAttributeController.updateUserAttribute.ApiOperation.notes}",
			nickname ="replaceUserAttribute")
	@PutMapping("/{userattributeId}")
	@ApiResponses(
			value = { 
					@ApiResponse(code = 200, message = "Success.", response = UserAttributeVO.class),
					@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)
					}
			)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/userattributes', 'auth', #collectionId)")
	@Audit(action="replaceUserAttribute" , repository = "userAttributeRepository")
	public ResponseEntity<Object> updateUserAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", required = false, allowableValues = "range[1, 8000]") @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value ="x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${UserAttributeController.updateUserAttribute.userattributeId.ApiParam.value}", required = true) @PathVariable("userattributeId") @AuditField(field = "USER_ATTRIBUTE_ID") Long userattributeId,
			@ApiParam(value = "${UserAttributeController.updateUserAttribute.userAttributeDetails.ApiParam.value}") @RequestBody @AuditField(field = "USER_ATTRIBUTE") UserAttributeVO userAttributeDetails,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}" ) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// Only updatedBy is taken from the session; createdBy keeps whatever value the client sent
		// in the body, so the service sees the client's createdBy unchanged.
		userAttributeDetails.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The path id overwrites any id in the body, so the path always decides which record is
		// replaced; a body id of 7 sent to /userattributes/12 updates record 12.
		userAttributeDetails.setId(userattributeId);
		// The update service takes the wrapper request rather than the bare object, so the body is
		// nested inside it via setUserAttribute.
		GetUserAttributeRequest userAttrDetail = new GetUserAttributeRequest();
		userAttrDetail.setUserAttribute(userAttributeDetails);
		UserAttributeResponse response = authCommonServices.getUserAttributeServices().getUpdateUserAttributeService().process(userAttrDetail);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getUserAttribute()), authResponse.getHttpStatus());
	}

	// Deletion requires ROLE_AUTH_ADMIN or the auth/delete/userattributes privilege for the
	// collection; the documented 200 response has no body type.
	@ApiOperation(
			value = "${UserAttributeController.deleteUserAttribute.ApiOperation.value}", 
			notes = "${UserAttributeController.deleteUserAttribute.ApiOperation.notes}", 
			nickname ="deleteUserAttribute")
	@DeleteMapping("/{userattributeId}")
	@ApiResponses(
			value = { 
					@ApiResponse(code = 200, message = "Success." ),
					@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
					@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)
					}
			)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/userattributes', 'auth', #collectionId)")
	@Audit(action="deleteUserAttribute", repository = "userAttributeRepository")
	public ResponseEntity<Object> deleteUserAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")@AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", required = false, allowableValues = "range[1, 8000]") @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value ="x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${UserAttributeController.deleteUserAttribute.userattributeId.ApiParam.value}", required = true) @PathVariable("userattributeId") @AuditField(field = "USER_ATTRIBUTE_ID") Long userattributeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}" ) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// As with the single read, only the id is filled in; the same request type serves both
		// services.
		GetUserAttributeRequest input = new GetUserAttributeRequest();
		input.setId(userattributeId);
		// The delete service returns the base ResponseModel, which exposes only a response code
		// and no attribute payload.
		ResponseModel response = authCommonServices.getUserAttributeServices().getDeleteUserAttributeService().process(input);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// Passing null as the payload means the body carries only what the resolved constant
		// builds from the message source, with no attribute data.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}
}
