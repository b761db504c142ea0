/*
 * Exposes REST create, read, update, delete and list operations for privileges under /privileges.
 * Before any handler body runs, a Spring Security expression admits the caller only if they hold
 * ROLE_AUTH_ADMIN or the matching per-operation privilege for the businessId query parameter. Each
 * call is also audited with its tagged parameters. Each handler fills a request object from the
 * path, query, body and logged-in user, then hands it to the matching service reached through the
 * shared AuthCommonServices. It maps the service's response code to an AuthResponseCodes entry,
 * which builds the localized body and picks the HTTP status.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.privilege.GetAllPrivilegeRequest;
import com.renvazo.auth.model.request.privilege.GetPrivilegeRequest;
import com.renvazo.auth.model.request.privilege.PrivilegeRequest;
import com.renvazo.auth.model.response.privilege.PrivilegeResponse;
import com.renvazo.auth.model.response.privilege.PrivilegesResponse;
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
 * Every handler reads the same four leading inputs (x-version, businessId, x-auth-token,
 * x-store-id), so the security and audit annotations can refer to them by the same names.
 */
@RestController
@RequestMapping("/privileges")
@SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", 
description = "Using Authorization service privileges api, you can create, get, update, delete and list all privileges"))
@Api(value = "Privileges", tags = { "Privileges" })
public class PrivilegeController extends AuthExceptionHandler {

	// This is the single entry point to the privilege services, the message source and the session
	// handler, and each handler reaches all three through it.
	@Autowired
	private AuthCommonServices authCommonServices;
	
	 // The limit is kept as a String because an annotation defaultValue must be a compile-time
	 // String constant. getAllPrivileges parses the same value as the upper bound for page size.
	 public static final String DEFAULT_LIMIT = "100";

	// The headers attribute makes this mapping match only requests that carry an x-auth-token
	// header. This holds even though the parameter below is declared not required.
	@ApiOperation(value = "${PrivilegeController.getAllPrivileges.ApiOperation.value}", notes = "${PrivilegeController.getAllPrivileges.ApiOperation.notes}", nickname = "getPrivileges")
	@GetMapping(value = "", headers = { "x-auth-token" })
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "Success.", response = PrivilegeVO.class,
					responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForBusinessById('ROLE_AUTH_ADMIN', #businessId) or hasPrivilegeForBusinessById('auth/viewall/privileges', #businessId)")
    @Audit(action = "getPrivileges", repository = "privilegeRepository")
	public ResponseEntity<Object> getAllPrivileges(
			@ApiParam("${AuthDocumentationConstants.version}") 
    		@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")
    		@AuditField(field = "VERSION") String version,
			
            @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false)
            @AuditField(field = "BUSINESS_ID") Long businessId,
            
            @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) 
            @RequestHeader(value = "x-auth-token", required = false)
    		@AuditField(field = "AUTH_TOKEN") String authToken,

            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) 
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            
            @ApiParam("${AuthDocumentationConstants.page}")  
            @RequestParam(value = "offset", required = false, defaultValue = "0")
            @AuditField(field = "PAGE") int page,

            @ApiParam("${AuthDocumentationConstants.size}") 
            @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT)
            @AuditField(field = "SIZE") int size,

            @ApiParam("${AuthDocumentationConstants.filter}") 
            @RequestParam(value = "filter", required = false)
            @AuditField(field = "FILTER") String filter) {

		// Only paging and filter values reach the list service. The business, store, token and
		// version inputs serve the security check and audit record.
		GetAllPrivilegeRequest priv = new GetAllPrivilegeRequest();
		// The client's "offset" query parameter is passed through unchanged as the page value.
		priv.setPage(page);
		
		// This parses DEFAULT_LIMIT on each call to get the numeric cap, 100.
		Integer defaultLimit = Integer.valueOf(DEFAULT_LIMIT);
		// Sizes above the cap are clamped, so limit=250 becomes 100 while limit=40 stays 40. Zero
		// or negative sizes are not clamped here and go to the service as sent.
		if (size > defaultLimit) {
			priv.setSize(defaultLimit);
		} else {
			priv.setSize(size);
		}

		// A missing filter parameter arrives as null and is passed on as null.
		priv.setFilter(filter);
		// The list service returns its result together with a response code. The code decides
		// whether the body holds the privilege list or an error message.
		PrivilegesResponse response = this.authCommonServices.getPrivilegeServices()
				.getGetAllPrivilegeService().process(priv);

		// The service's response code is looked up as an AuthResponseCodes entry. That entry owns
		// both the message text and the HTTP status for this outcome.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The body is built from the message source and the privilege list, and the status comes
		// from the same entry. A service failure therefore reaches the client as that entry's
		// error status, not as 200.
		return new ResponseEntity<Object>(
				authResponse.buildResponse(this.authCommonServices.getMessageSource(), response.getPrivileges()),
				authResponse.getHttpStatus());
	}

	// Creation needs ROLE_AUTH_ADMIN or the auth/create/privileges privilege for the given
	// businessId.
	@ApiOperation(value = "${PrivilegeController.createPrivilege.ApiOperation.value}", notes = "${PrivilegeController.createPrivilege.ApiOperation.notes}", nickname = "createPrivilege")
	@PostMapping("")
	@ApiResponses(value = { 
			@ApiResponse(code = 201, message = "Created", response = PrivilegeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasRoleForBusinessById('ROLE_AUTH_ADMIN', #businessId)"
			+ " or hasPrivilegeForBusinessById('auth/create/privileges', #businessId)")
    @Audit(action = "createPrivilege", repository = "privilegeRepository")
	public ResponseEntity<Object> createPrivilege(
			@ApiParam("${AuthDocumentationConstants.version}") 
    		@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")
    		@AuditField(field = "VERSION") String version,
			
            @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false)
            @AuditField(field = "BUSINESS_ID") Long businessId,
            
            @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) 
            @RequestHeader(value = "x-auth-token", required = false)
    		@AuditField(field = "AUTH_TOKEN") String authToken,

            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) 
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            
            @ApiParam("${PrivilegeController.createPrivilege.privilege.ApiParam.value}")
            @RequestBody
			@AuditField(field = "PRIVILEGE") PrivilegeVO privilege) {

		// The creator is always the logged-in user, so any privilegeCreatedBy value sent in the
		// request body is overwritten.
		privilege.setPrivilegeCreatedBy(this.authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// On creation the updater is also set to the logged-in user, so both audit columns start
		// with the same id.
		privilege.setPrivilegeUpdatedBy(this.authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// The request body object itself, now carrying the two user ids, is what the create
		// service receives.
		PrivilegeResponse response = this.authCommonServices.getPrivilegeServices()
				.getCreatePrivilegeService().process(privilege);

		// This maps the create service's response code to the entry that decides the status and
		// message for the reply.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// On success the body wraps the privilege returned by the service, not the request body
		// that was sent.
		return new ResponseEntity<Object>(
				authResponse.buildResponse(this.authCommonServices.getMessageSource(), response.getPrivilege()),
				authResponse.getHttpStatus());
	}

	// Reading a single privilege needs ROLE_AUTH_ADMIN or auth/view/privileges for the businessId
	// query parameter.
	@ApiOperation(value = "${PrivilegeController.getPrivilegeById.ApiOperation.value}", notes = "${PrivilegeController.getPrivilegeById.ApiOperation.notes}", nickname = "getPrivilege")
	@GetMapping("/{privilegeId}")
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "Success.", response = PrivilegeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForBusinessById('ROLE_AUTH_ADMIN', #businessId) or hasPrivilegeForBusinessById('auth/view/privileges'"
			+ ", #businessId)")
    @Audit(action = "getPrivilege", repository = "privilegeRepository")
	public ResponseEntity<Object> getPrivilegeById(
			@ApiParam("${AuthDocumentationConstants.version}") 
    		@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")
    		@AuditField(field = "VERSION") String version,
			
            @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false)
            @AuditField(field = "BUSINESS_ID") Long businessId,
            
            @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) 
            @RequestHeader(value = "x-auth-token", required = false)
    		@AuditField(field = "AUTH_TOKEN") String authToken,

            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) 
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            
            @ApiParam(value = "${PrivilegeController.getPrivilegeById.privilegeId.ApiParam.value}", required = true)
            @PathVariable("privilegeId")  
	        @AuditField(field = "PRIVILEGE_ID") Long privilegeId) {

		// The lookup carries only the id from the path. The other inputs are used for
		// authorization and auditing.
		GetPrivilegeRequest input = new GetPrivilegeRequest();
		input.setId(privilegeId);
		// A missing privilege is reported through the service's response code and not by an
		// exception here, and the code is turned into a status below.
		PrivilegeResponse response = this.authCommonServices.getPrivilegeServices()
				.getGetPrivilegeService().process(input);

		// The response code chooses the AuthResponseCodes entry, so a not-found outcome gets that
		// entry's status and message.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The returned body pairs the localized message with the privilege the service found.
		return new ResponseEntity<Object>(
				authResponse.buildResponse(this.authCommonServices.getMessageSource(), response.getPrivilege()),
				authResponse.getHttpStatus());
	}

	// The nickname describes this PUT as a replace. It needs ROLE_AUTH_ADMIN or
	// auth/update/privileges for the businessId.
	@ApiOperation(value = "${PrivilegeController.updatePrivilege.ApiOperation.value}", notes = "${PrivilegeController.updatePrivilege.ApiOperation.notes}", nickname = "replacePrivilege")
	@PutMapping("/{privilegeId}")
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "Success.", response = PrivilegeVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForBusinessById('ROLE_AUTH_ADMIN', #businessId)"
			+ " or hasPrivilegeForBusinessById('auth/update/privileges', #businessId)")
    @Audit(action = "replacePrivilege", repository = "privilegeRepository")
	public ResponseEntity<Object> updatePrivilege(
			@ApiParam("${AuthDocumentationConstants.version}") 
    		@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")
    		@AuditField(field = "VERSION") String version,
			
            @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false)
            @AuditField(field = "BUSINESS_ID") Long businessId,
            
            @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) 
            @RequestHeader(value = "x-auth-token", required = false)
    		@AuditField(field = "AUTH_TOKEN") String authToken,

            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) 
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            
            @ApiParam(value = "${PrivilegeController.updatePrivilege.privilegeId.ApiParam.value}", required = true)
            @PathVariable("privilegeId")
	        @AuditField(field = "PRIVILEGE_ID") Long privilegeId,

            @ApiParam("${PrivilegeController.updatePrivilege.privilegeDetails.ApiParam.value}")
            @RequestBody 
	        @AuditField(field = "PRIVILEGE") PrivilegeVO privilegeDetails) {

		// The id from the path overwrites any id in the body, so PUT /privileges/7 always targets
		// privilege 7 whatever the body says.
		privilegeDetails.setPrivilegeId(privilegeId);
		// Only the updater is stamped here. privilegeCreatedBy stays as the client sent it, and
		// whether it is kept is up to the update service.
		privilegeDetails.setPrivilegeUpdatedBy(this.authCommonServices.getAuthSessionHandler().getLoggedInUserId());
		// Unlike create, the update service takes the privilege wrapped in a PrivilegeRequest.
		PrivilegeRequest privReq = new PrivilegeRequest();
		privReq.setPrivilege(privilegeDetails);

		// The update service returns the stored privilege together with the response code that
		// decides success or failure.
		PrivilegeResponse response = this.authCommonServices.getPrivilegeServices()
				.getUpdatePrivilegeService().process(privReq);

		// The update service's response code is translated into the entry that supplies the status
		// and message.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The returned body is built from the service's privilege, so callers see the stored
		// result rather than their own input.
		return new ResponseEntity<Object>(
				authResponse.buildResponse(this.authCommonServices.getMessageSource(), response.getPrivilege()),
				authResponse.getHttpStatus());
	}

	// Deleting needs ROLE_AUTH_ADMIN or auth/delete/privileges for the businessId query parameter.
	@ApiOperation(value = "${PrivilegeController.deletePrivilege.ApiOperation.value}", notes = "${PrivilegeController.deletePrivilege.ApiOperation.notes}", nickname = "deletePrivilege")
	@DeleteMapping("/{privilegeId}")
	@ApiResponses(value = { 
			@ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PreAuthorize("hasRoleForBusinessById('ROLE_AUTH_ADMIN', #businessId) or hasPrivilegeForBusinessById('auth/delete/privileges',"
			+ " #businessId)")
    @Audit(action = "deletePrivilege", repository = "privilegeRepository")
	public ResponseEntity<Object> deletePrivilege(
			@ApiParam("${AuthDocumentationConstants.version}") 
    		@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0")
    		@AuditField(field = "VERSION") String version,
			
            @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false)
            @AuditField(field = "BUSINESS_ID") Long businessId,
            
            @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) 
            @RequestHeader(value = "x-auth-token", required = false)
    		@AuditField(field = "AUTH_TOKEN") String authToken,

            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) 
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID") long storeId,
            
            @ApiParam(value = "${PrivilegeController.deletePrivilege.privilegeId.ApiParam.value}", required = true)
            @PathVariable("privilegeId") 
            @AuditField(field = "PRIVILEGE_ID") Long privilegeId) {

		// The same GetPrivilegeRequest used for reads carries the id of the privilege to delete.
		GetPrivilegeRequest input = new GetPrivilegeRequest();
		input.setId(privilegeId);
		// Delete returns only a plain ResponseModel with a code and no privilege payload.
		ResponseModel response = this.authCommonServices.getPrivilegeServices().getDeletePrivilegeService()
				.process(input);

		// The delete service's response code picks the entry that decides the status and message
		// for the reply.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// Passing null as the data means the body holds only the message for the outcome and no
		// entity.
		return new ResponseEntity<Object>(
				authResponse.buildResponse(this.authCommonServices.getMessageSource(), null),
				authResponse.getHttpStatus());
	}
}
