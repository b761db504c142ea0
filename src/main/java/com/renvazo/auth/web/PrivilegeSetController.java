/*
 * Serves the REST API for privilege sets under /privilegesets: listing, create, read, replace and
 * delete, plus adding, removing and listing the privileges inside a set. Each handler copies its
 * path variable, headers and body into a request object and passes it to one service from
 * authCommonServices.getPrivilegeSetServices(). It then turns the returned response-code string
 * into an AuthResponseCodes constant, which supplies both the localized body and the HTTP status.
 * Access is checked by a @PreAuthorize expression scoped to the X-Collection-Id header, and @Audit
 * records the call. The handlers share no mutable state; the only field they use is the injected
 * authCommonServices.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.privilegeset.AddPrivilegeRequest;
import com.renvazo.auth.model.request.privilegeset.GetAllPrivilegeSetRequest;
import com.renvazo.auth.model.request.privilegeset.GetPrivilegeSetRequest;
import com.renvazo.auth.model.request.privilegeset.PrivilegeCollectionMapRequest;
import com.renvazo.auth.model.request.privilegeset.PrivilegeSetRequest;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
import com.renvazo.auth.model.response.privilegeset.GetByPrivilegeSetIdResponse;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetResponse;
import com.renvazo.auth.model.response.privilegeset.PrivilegeSetsResponse;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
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

import java.util.Set;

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
 * Every mapping below is relative to /privilegesets. Handlers return ResponseEntity<Object> so the
 * body can be whichever payload the chosen AuthResponseCodes constant builds.
 */
@RestController
@RequestMapping("/privilegesets")
@SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", description = "Using Authorization service privilegesets api, you can create, get, update, delete and list all privilegeSets"))
@Api(value = "Privilege Sets", tags = { "Privilege Sets" })
public class PrivilegeSetController extends AuthExceptionHandler {

	// Single injected entry point used by every handler. It provides the privilege-set services,
	// the session handler that gives the logged-in user id, and the message source passed to
	// buildResponse.
	@Autowired
	private AuthCommonServices authCommonServices;

	// Kept as a String because annotation attributes such as the limit parameter's defaultValue
	// need a compile-time String constant. getAllPrivilegeSets also parses it to an int, which
	// becomes both the default page size and the largest one allowed.
	public static final String DEFAULT_LIMIT = "100";

	// Lists the privilege sets in one collection, one page at a time. The caller needs
	// ROLE_AUTH_ADMIN or the viewall privilege for the collection named by X-Collection-Id.
	// Because that header declares a defaultValue, Spring treats it as optional, so a missing
	// header arrives as 0 and the check runs against collection 0.
	@ApiOperation(value = "${PrivilegeSetController.getAllPrivilegeSets.ApiOperation.value}", notes = "${PrivilegeSetController.getAllPrivilegeSets.ApiOperation.notes}", nickname = "getPrivilegeSets")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/viewall/privilegesets', 'auth', #collectionId)")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success.", response = PrivilegeSetVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@GetMapping("")
	@Audit(action = "getPrivilegeSets", repository = "privilegeSetRepository")
	public ResponseEntity<Object> getAllPrivilegeSets(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "offset", required = false, defaultValue = "0") @AuditField(field = "PAGE") int page,
			@ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.filter}") @RequestParam(value = "filter", required = false) @AuditField(field = "FILTER") String filter,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// The list service takes its paging, collection and search settings from this request
		// object and nothing else.
		GetAllPrivilegeSetRequest priv = new GetAllPrivilegeSetRequest();
		// This is parsed on every call instead of being stored as an int, so the String constant
		// stays the only source of the limit.
		int defaultLimit = Integer.parseInt(DEFAULT_LIMIT);
		// The requested limit is capped at the default. For example, limit=250 becomes 100,
		// limit=40 stays 40, and a missing limit gives 100. Zero or negative values are not caught
		// here and pass through unchanged.
		if (size > defaultLimit) {
			priv.setLimit(defaultLimit);
		} else {
			priv.setLimit(size);
		}
		// The offset query parameter, bound to the variable page, is passed as given with no
		// bounds check. Whether it counts rows or pages is decided by the list service.
		priv.setOffSet(page);
		priv.setCollectionId(collectionId);
		// The raw filter string, possibly null when the parameter is absent, is passed on as the
		// search term. Any parsing of it happens in the service.
		priv.setSearch(filter);
		PrivilegeSetsResponse response = authCommonServices.getPrivilegeSetServices().getGetAllPrivilegeSetService().process(priv);
		// Enum.valueOf needs an exact constant name. A response code with no matching
		// AuthResponseCodes constant throws IllegalArgumentException here instead of producing a
		// response.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The list of privilege sets from the service is the payload. The same enum constant
		// decides the HTTP status, so a failure code can still carry whatever list the service
		// set.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivilegeSets()),authResponse.getHttpStatus());
	}

	// Creates a privilege set from the JSON body in the caller's collection. It requires
	// ROLE_AUTH_ADMIN or the create privilege for that collection.
	@ApiOperation(value = "${PrivilegeSetController.createPrivilegeSet.ApiOperation.value}", notes = "${PrivilegeSetController.createPrivilegeSet.ApiOperation.notes}", nickname = "createPrivilegeSet")
	@PostMapping("")
	@ApiResponses({ @ApiResponse(code = 201, message = "Created.", response = PrivilegeSetVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/create/privilegesets', 'auth', #collectionId)")
	@Audit(action = "createPrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> createPrivilegeSet(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.createPrivilegeSet.privilegeSet.ApiParam.value}") @RequestBody @AuditField(field = "PRIVILEGE_SET") PrivilegeSetVO privilegeSet,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{

		// The collection from the header, which is the one checked by @PreAuthorize, overwrites
		// any collectionId in the body. This keeps the new set in the collection that passed the
		// authorization check.
		privilegeSet.setCollectionId(collectionId);

		// Both the creator and the last updater are set to the current session user, overwriting
		// anything the client sent. The session handler is asked twice, once for each field.
		privilegeSet.setPrivilegeSetCreatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		privilegeSet.setPrivilegeSetUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// Unlike update, create passes the VO itself to the service without wrapping it in a
		// request object.
		PrivilegeSetResponse response = authCommonServices.getPrivilegeSetServices().getCreatePrivilegeSetService().process(privilegeSet);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// On success the payload is the privilege set returned by the service, not the incoming
		// body.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivilegeSet()), authResponse.getHttpStatus());
	}

	// Reads one privilege set by id within the caller's collection. It requires ROLE_AUTH_ADMIN or
	// the view privilege. The isLoadDependency query flag defaults to false and decides which part
	// of the response is returned.
	@ApiOperation(value = "${PrivilegeSetController.getPrivilegeSetById.ApiOperation.value}", notes = "${PrivilegeSetController.getPrivilegeSetById.ApiOperation.notes}", nickname = "getPrivilegeSet")
	@GetMapping("/{privilegeSetId}")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success.", response = PrivilegeSetVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/privilegesets', 'auth', #collectionId)")
	@Audit(action = "getPrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> getPrivilegeSetById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.getPrivilegeSetById.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${PrivilegeSetController.getPrivilegeSetById.isLoadDependency.ApiParam.value}") @RequestParam(value = "isLoadDependency", required = false, defaultValue = "false") @AuditField(field = "IS_LOAD_DEPENDENCY") boolean isLoadDependency,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// Reads one privilege set by id within the collection from the header. The dependency flag
		// is passed to the service as well as used below to choose the payload.
		GetPrivilegeSetRequest input = new GetPrivilegeSetRequest();
		input.setId(privilegeSetId);
		input.setCollectionId(collectionId);
		input.setLoadDependency(isLoadDependency);
		GetByPrivilegeSetIdResponse response = authCommonServices.getPrivilegeSetServices().getGetPrivilegeSetService().process(input);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The same service response holds two possible payloads. With isLoadDependency=false the
		// body is the privilege set; with true it is the dependency view, for example
		// ?isLoadDependency=true returns getPrivilegeDependency(). The status comes from the
		// response code either way.
		if(!isLoadDependency){
			return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivilegeSet()), authResponse.getHttpStatus());
		}else{
			return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivilegeDependency()), authResponse.getHttpStatus());
		}

	}

	// Replaces an existing privilege set identified by the path id. It requires ROLE_AUTH_ADMIN or
	// the update privilege for the collection in the header.
	@ApiOperation(value = "${PrivilegeSetController.updatePrivilegeSet.ApiOperation.value}", notes = "${PrivilegeSetController.updatePrivilegeSet.ApiOperation.notes}", nickname = "replacePrivilegeSet")
	@PutMapping("/{privilegeSetId}")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success.", response = PrivilegeSetVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/privilegesets', 'auth', #collectionId)")
	@Audit(action = "replacePrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> updatePrivilegeSet(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.updatePrivilegeSet.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${PrivilegeSetController.updatePrivilegeSet.privilegeSetDetails.ApiParam.value}") @RequestBody @AuditField(field = "PRIVILEGE_SET") PrivilegeSetVO privilegeSetDetails,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// The header collection and the path id overwrite their fields in the body. The update
		// therefore always targets the set named in the URL, in the collection that passed
		// authorization, whatever ids the JSON carries.
		privilegeSetDetails.setCollectionId(collectionId);
		PrivilegeSetRequest privSetReq = new PrivilegeSetRequest();
		privilegeSetDetails.setPrivilegeSetId(privilegeSetId);
		// Only the updater is stamped with the session user. The creator field is left as the
		// client sent it, so the service decides what happens to it.
		privilegeSetDetails.setPrivilegeSetUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The update service takes a PrivilegeSetRequest wrapper, while create takes the bare VO.
		// The wrapper is filled only after the VO is complete.
		privSetReq.setPrivilegeSet(privilegeSetDetails);
		PrivilegeSetResponse response = authCommonServices.getPrivilegeSetServices().getUpdatePrivilegeSetService().process(privSetReq);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivilegeSet()), authResponse.getHttpStatus());

	}

	// Deletes a privilege set by id within the caller's collection. It requires ROLE_AUTH_ADMIN or
	// the delete privilege.
	@ApiOperation(value = "${PrivilegeSetController.deletePrivilegeSet.ApiOperation.value}", notes = "${PrivilegeSetController.deletePrivilegeSet.ApiOperation.notes}", nickname = "deletePrivilegeSet")
	@DeleteMapping("/{privilegeSetId}")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/delete/privilegesets', 'auth', #collectionId)")
	@Audit(action = "deletePrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> deletePrivilegeSet(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.deletePrivilegeSet.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// Delete reuses the lookup request type, filling only the id and the collection. It does
		// not set the dependency flag.
		GetPrivilegeSetRequest privSetModel = new GetPrivilegeSetRequest();
		privSetModel.setId(privilegeSetId);
		privSetModel.setCollectionId(collectionId);
		ResponseModel response = authCommonServices.getPrivilegeSetServices().getDeletePrivilegeSetService().process(privSetModel);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());

		// The payload is null, so the body holds only what the response code builds from the
		// message source, and the HTTP status comes from the same code.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}

	// Adds privileges, grouped by collection, to an existing set. Permission is the same update
	// privilege used for replacing a set, not a separate add privilege.
	@ApiOperation(value = "${PrivilegeSetController.addPrivilegeToSet.ApiOperation.value}", notes = "${PrivilegeSetController.addPrivilegeToSet.ApiOperation.notes}", nickname = "addPrivilegesToPrivilegeSet")
	@PostMapping("/{privilegeSetId}/privileges")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/privilegesets', 'auth', #collectionId)")
	@Audit(action = "addPrivilegesToPrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> addPrivilegeToSet(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.addPrivilegeToSet.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${PrivilegeSetController.addPrivilegeToSet.collectionPrivilegesMap.ApiParam.value}") @RequestBody(required = true) @AuditField(field = "PRIVILEGE_COLLECTION_MAP") Set<PrivilegeCollectionMapRequest> collectionPrivilegesMap,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// The body is bound to a Set of PrivilegeCollectionMapRequest, so elements that count as
		// equal under that class's equals are merged before the service sees them. An empty JSON
		// array still binds and is passed on as an empty set.
		AddPrivilegeRequest privModel = new AddPrivilegeRequest();
		privModel.setPrivilegeSetId(privilegeSetId);
		privModel.setCollectionPrivilegesMap(collectionPrivilegesMap);
		privModel.setCollectionId(collectionId);
		// The session user is recorded as the updater of the membership change.
		privModel.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		ResponseModel response = authCommonServices.getPrivilegeSetServices().getAddPrivilegeToPrivilegeSetService().process(privModel);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());

		// No payload is returned; the caller learns the outcome from the status and the localized
		// message.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),null), authResponse.getHttpStatus());
	}

	// Removes privileges from a set. It is guarded by the same update privilege as add and
	// replace, and it takes the same body shape as add.
	@ApiOperation(value = "${PrivilegeSetController.deletePrivilegeFromSet.ApiOperation.value}", notes = "${PrivilegeSetController.deletePrivilegeFromSet.ApiOperation.notes}", nickname = "removePrivilegesOfPrivilegeSet")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/update/privilegesets', 'auth', #collectionId)")
	@ApiResponses({ @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@DeleteMapping("/{privilegeSetId}/privileges")
	@Audit(action = "removePrivilegesOfPrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> deletePrivilegeFromSet(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.deletePrivilegeFromSet.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${PrivilegeSetController.deletePrivilegeFromSet.collectionPrivilegeMap.ApiParam.value}") @RequestBody(required = true) @AuditField(field = "PRIVILEGE_COLLECTION_MAP") Set<PrivilegeCollectionMapRequest> collectionPrivilegeMap,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{
		// Removal reuses AddPrivilegeRequest and fills it exactly as addPrivilegeToSet does. The
		// only difference between the two operations is the service called below.
		AddPrivilegeRequest privModel = new AddPrivilegeRequest();
		privModel.setPrivilegeSetId(privilegeSetId);
		privModel.setCollectionPrivilegesMap(collectionPrivilegeMap);
		privModel.setCollectionId(collectionId);
		privModel.setUpdatedBy(authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// This call goes to the remove service, which takes the same request type as the add
		// service. The service decides what happens to entries that are not in the set.
		ResponseModel response = authCommonServices.getPrivilegeSetServices().getRemovePrivilegeFromPrivilegeSetService().process(privModel);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());

		// As with add and delete, the body carries only the message built for the response code,
		// with no entity.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}

	// Lists the privileges that belong to one set. It is guarded by the same view privilege as
	// reading the set itself.
	@ApiOperation(value = "${PrivilegeSetController.getPrivileges.ApiOperation.value}", notes = "${PrivilegeSetController.getPrivileges.ApiOperation.notes}", nickname = "getPrivilegesOfPrivilegeSet")
	@ApiResponses({ @ApiResponse(code = 200, message = "Privilege set's Privilege Loaded.", response = PrivilegeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_AUTH_ADMIN', 'auth', #collectionId) or hasPrivilegeForServiceAndCollection('auth/view/privilegesets', 'auth', #collectionId)")
	@GetMapping("/{privilegeSetId}/privileges")
	@Audit(action = "getPrivilegesOfPrivilegeSet", repository = "privilegeSetRepository")
	public ResponseEntity<Object> getPrivileges(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
			@ApiParam(value = "${PrivilegeSetController.getPrivileges.privilegeSetId.ApiParam.value}", required = true) @PathVariable("privilegeSetId") @AuditField(field = "PRIVILEGE_SET_ID") Long privilegeSetId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field = "COLLECTION_ID") Long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)

	{

		// The set id and the header collection are the only inputs. This endpoint has no paging,
		// so the service decides how many privileges are returned.
		GetPrivilegeSetRequest request = new GetPrivilegeSetRequest();
		request.setId(privilegeSetId);
		request.setCollectionId(collectionId);
		PrivilegesResponse response = authCommonServices.getPrivilegeSetServices().getGetPrivilegesOfPrivilegeSetService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The payload is the privilege list from the service, wrapped and given a status by the
		// response code in the same way as the other read endpoints.
		return new ResponseEntity<Object>(authResponse.buildResponse(authCommonServices.getMessageSource(),response.getPrivileges()),authResponse.getHttpStatus());
	}

}
