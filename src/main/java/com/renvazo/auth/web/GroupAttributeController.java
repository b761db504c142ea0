/*
 * Serves create, list, read, replace and delete requests for group attributes, all under one base
 * path. Each handler passes the same Spring Security check: the caller needs either the auth admin
 * role or an operation-specific privilege, both scoped to the collection named by the
 * X-Collection-Id header. Each handler is also audited, with its headers, path value and body
 * tagged as audit fields. Each handler builds or fills a request object and calls the matching
 * service reached through the shared AuthCommonServices. It then maps the service's response code
 * string onto an AuthResponseCodes constant, which supplies both the HTTP status and the response
 * body built from the message source and the payload.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.groupattribute.GetGroupAttributeRequest;
import com.renvazo.auth.model.response.groupattribute.GroupAttributeResponse;
import com.renvazo.auth.model.response.groupattribute.GroupAttributesResponse;
import com.renvazo.auth.model.rest.entities.GroupAttributeVO;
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
 * Handlers are looked up by HTTP method plus an optional id path segment under /groupattributes,
 * so adding a route with the same method and path shape would clash with an existing one.
 */
@RestController
@RequestMapping(value = "/groupattributes")
@SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", description = "Using Authorization service group attributes api, you can create, get, update, delete and list all group attributes"))
@Api(value = "Group Attributes", tags = "Group Attributes")
public class GroupAttributeController extends AuthExceptionHandler {

	/**
	 * Injected by Spring; the one entry point for the session handler (logged-in user id), the
	 * message source and the per-operation group attribute services used by every handler below.
	 */
	@Autowired
	private AuthCommonServices authCommonServices;

	/**
	 * Kept as a String constant because it is used as an annotation defaultValue, which must be a
	 * compile-time String. The list handler also parses it to 100 to cap the page size, so
	 * changing it moves both the default and the cap.
	 */
	public static final String DEFAULT_LIMIT = "100";

	/**
	 * Shared header handling, which repeats in every handler: because defaultValue is given,
	 * Spring treats X-Collection-Id as optional despite required = true. A request without it
	 * arrives with collectionId 0, and the security expression is checked against 0. Missing
	 * x-store-id likewise becomes 0 and missing locale becomes en_US.
	 */
	@ApiOperation(value = "${GroupAttributeController.createGroupAttribute.ApiOperation.value}", notes = "${GroupAttributeController.createGroupAttribute.ApiOperation.notes}", nickname = "createGroupAttribute")
	@PostMapping(value = "")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Created.", response = GroupAttributeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/groupattributes', 'auth', #collectionId)")
	@Audit(action = "createGroupAttribute", repository = "groupAttributeRepository")
	public ResponseEntity<Object> createGroupAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${GroupAttributeController.createGroupAttribute.request.ApiParam.value}") @RequestBody @AuditField(field = "GROUP_ATTRIBUTE") GroupAttributeVO request,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Audit user fields are always set from the session, so any created-by or updated-by value
		// sent in the body is overwritten before the service sees it.
		request.setGroupAttributeCreatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// A new record starts with its creator also recorded as its last updater, using the same
		// logged-in user id.
		request.setGroupAttributeUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The create service returns a response carrying a response code name and, on success, the
		// stored group attribute.
		GroupAttributeResponse response = authCommonServices.getGroupAttributeServices()
				.getCreateGroupAttributeService().process(request);
		// Enum.valueOf needs the exact constant name: a code string that matches no
		// AuthResponseCodes constant throws IllegalArgumentException, and a null code throws
		// NullPointerException, so services must return names defined in that enum.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The status comes from the enum constant, not from the @ResponseStatus above, and the
		// payload is whatever the service attached, which may be absent on failure codes.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getGroupAttribute()), authResponse.getHttpStatus());
	}

	/**
	 * The query parameters offset and limit are bound to page and size; an absent limit falls back
	 * to DEFAULT_LIMIT (100) and an absent offset to 0.
	 */
	@ApiOperation(value = "${GroupAttributeController.getAllGroupAttributes.ApiOperation.value}", notes = "${GroupAttributeController.getAllGroupAttributes.ApiOperation.notes}", nickname = "getGroupAttributes")
	@GetMapping(value = "")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = GroupAttributeVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/viewall/groupattributes', 'auth', #collectionId)")
	@Audit(action = "getGroupAttributes", repository = "groupAttributeRepository")
	public ResponseEntity<Object> getAllGroupAttributes(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "offset", required = false, defaultValue = "0") @AuditField(field = "PAGE") int page,
			@ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,
			@ApiParam(value = "${AuthDocumentationConstants.filter}") @RequestParam(value = "filter", required = false) @AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The list request reuses the same request type as the single-item handlers, but only
		// paging, filter, collection and locale are filled; id and groupAttribute stay unset.
		GetGroupAttributeRequest groupAttributesReq = new GetGroupAttributeRequest();
		groupAttributesReq.setPage(page);
		// Page size is capped at DEFAULT_LIMIT
		Integer defaultLimit = Integer.valueOf(DEFAULT_LIMIT);
		// Only oversized values are clamped. For example, limit=250 gives 250 > 100, so the size
		// sent is 100, while limit=40 is passed on as 40. Zero or negative limits are not checked
		// here and reach the service as given.
		if (size > defaultLimit) {
			groupAttributesReq.setSize(defaultLimit);
		} else {
			groupAttributesReq.setSize(size);
		}
		// When the filter query parameter is absent this is null, and interpreting a null or
		// malformed filter is left to the service.
		groupAttributesReq.setFilter(filter);
		// The collection id passed on is the same header value the PreAuthorize expression was
		// checked against, so the listing is scoped to the collection the caller was authorised
		// for.
		groupAttributesReq.setCollectionId(collectionId);
		groupAttributesReq.setLocale(locale);
		// The getGroupAttributes() of the list service's GroupAttributesResponse becomes the response
		// payload.
		GroupAttributesResponse response = authCommonServices.getGroupAttributeServices()
				.getGetAllGroupAttributeService().process(groupAttributesReq);
		// Same code-to-enum mapping as in create, with the same exceptions for unknown or null
		// codes.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(this.authCommonServices.getMessageSource(),
				response.getGroupAttributes()), authResponse.getHttpStatus());
	}

	/**
	 * Reads a single group attribute by the numeric id taken from the path; a non-numeric path
	 * segment fails Long conversion before the handler runs.
	 */
	@ApiOperation(value = "${GroupAttributeController.getGroupAttributeById.ApiOperation.value}", notes = "${GroupAttributeController.getGroupAttributeById.ApiOperation.notes}", nickname = "getGroupAttribute")
	@GetMapping(value = "/{groupattributeId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = GroupAttributeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/groupattributes', 'auth', #collectionId)")
	@Audit(action = "getGroupAttribute", repository = "groupAttributeRepository")
	public ResponseEntity<Object> getGroupAttributeById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${GroupAttributeController.getGroupAttributeById.groupattributeId.ApiParam.value}", required = true) @PathVariable(value = "groupattributeId") @AuditField(field = "GROUP_ATTRIBUTE_ID") Long groupattributeId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Only id, collection and locale are set; paging fields are left at their defaults because
		// the single-item service looks up by id.
		GetGroupAttributeRequest input = new GetGroupAttributeRequest();
		input.setId(groupattributeId);
		input.setCollectionId(collectionId);
		input.setLocale(locale);
		// The response type matches the create and update services, so buildResponse receives a
		// single attribute rather than a list.
		GroupAttributeResponse response = authCommonServices.getGroupAttributeServices().getGetGroupAttributeService()
				.process(input);
		// An unknown or missing id is reported through whatever response code the service returns,
		// which then decides the status, such as the documented 404.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getGroupAttribute()), authResponse.getHttpStatus());
	}

	/**
	 * A full replacement (PUT) of the stored attribute with the body's values, tied to the id in
	 * the path.
	 */
	@ApiOperation(value = "${GroupAttributeController.updateGroupAttribute.ApiOperation.value}", notes = "${GroupAttributeController.updateGroupAttribute.ApiOperation.notes}", nickname = "replaceGroupAttribute")
	@PutMapping(value = "/{groupattributeId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success.", response = GroupAttributeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/groupattributes', 'auth', #collectionId)")
	@Audit(action = "replaceGroupAttribute", repository = "groupAttributeRepository")
	public ResponseEntity<Object> updateGroupAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${GroupAttributeController.updateGroupAttribute.groupattributeId.ApiParam.value}", required = true) @PathVariable(value = "groupattributeId") @AuditField(field = "GROUP_ATTRIBUTE_ID") Long groupattributeId,
			@ApiParam(value = "${GroupAttributeController.updateGroupAttribute.groupAttributeDetails.ApiParam.value}") @RequestBody @AuditField(field = "GROUP_ATTRIBUTE") GroupAttributeVO groupAttributeDetails,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// Only the updated-by user is refreshed from the session; created-by is left as the body
		// supplies it, so the update service decides whether to keep the stored creator.
		groupAttributeDetails
				.setGroupAttributeUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The path id overwrites any id in the body, so the record updated is always the one
		// addressed by the URL, not one named inside the payload.
		groupAttributeDetails.setGroupAttributeId(groupattributeId);
		// Unlike get and delete, the update request carries the whole attribute object rather than
		// a bare id; the id travels inside it via the line above.
		GetGroupAttributeRequest groupAttrDetail = new GetGroupAttributeRequest();
		groupAttrDetail.setGroupAttribute(groupAttributeDetails);
		groupAttrDetail.setCollectionId(collectionId);
		// Locale is forwarded so that messages built from the response code can be localised.
		groupAttrDetail.setLocale(locale);
		// The update service answers with the same response type as create, carrying the stored
		// attribute after the replacement.
		GroupAttributeResponse response = authCommonServices.getGroupAttributeServices()
				.getUpdateGroupAttributeService().process(groupAttrDetail);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(),
				response.getGroupAttribute()), authResponse.getHttpStatus());
	}

	/**
	 * Deletes by path id; the success response declares no body type because no entity is
	 * returned.
	 */
	@ApiOperation(value = "${GroupAttributeController.deleteGroupAttribute.ApiOperation.value}", notes = "${GroupAttributeController.deleteGroupAttribute.ApiOperation.notes}", nickname = "deleteGroupAttribute")
	@DeleteMapping(value = "/{groupattributeId}")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/groupattributes', 'auth', #collectionId)")
	@Audit(action = "deleteGroupAttribute", repository = "groupAttributeRepository")
	public ResponseEntity<Object> deleteGroupAttribute(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${GroupAttributeController.deleteGroupAttribute.groupattributeId.ApiParam.value}", required = true) @PathVariable(value = "groupattributeId") @AuditField(field = "GROUP_ATTRIBUTE_ID") Long groupattributeId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId) {
		// The request is filled the same way as in getGroupAttributeById, so both services
		// identify the record by id plus collection.
		GetGroupAttributeRequest input = new GetGroupAttributeRequest();
		input.setId(groupattributeId);
		input.setCollectionId(collectionId);
		input.setLocale(locale);
		// The delete service returns only the base ResponseModel, since there is no entity to
		// return; just its response code is read.
		ResponseModel response = authCommonServices.getGroupAttributeServices().getDeleteGroupAttributeService()
				.process(input);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The payload is always null here, so the body holds only what buildResponse derives from
		// the code and the message source.
		return new ResponseEntity<>(authResponse.buildResponse(authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}

}
