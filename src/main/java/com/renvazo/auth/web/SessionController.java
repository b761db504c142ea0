/*
 * Exposes session endpoints under /sessions for creating, refreshing, reading and deleting a
 * session. Each handler copies selected headers and query parameters into a request object and
 * passes it to one of the session services reached through the shared AuthCommonServices. The
 * service's response code string is then turned into an AuthResponseCodes constant, which supplies
 * both the HTTP status and the response body (built with the shared message source). Every handler
 * carries an audit annotation, so each call is recorded under its action name along with the
 * fields marked by @AuditField.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.session.GetSessionRequest;
import com.renvazo.auth.model.request.session.SessionRequest;
import com.renvazo.auth.model.response.session.SessionResponse;
import com.renvazo.auth.model.rest.entities.SessionRefresh;
import com.renvazo.auth.model.rest.entities.SessionVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * All four handlers map to the same /sessions path and are told apart only by HTTP method: POST
 * creates, PATCH refreshes, GET reads and DELETE removes. The class inherits from
 * AuthExceptionHandler.
 */
@RestController
@RequestMapping("/sessions")
@Api(value = "Session", tags = "Session")
public class SessionController extends AuthExceptionHandler {
	/**
	 * Spring injects this field, and every handler depends on it for two things: picking its
	 * session service and getting the message source used to build the response body.
	 */
	@Autowired
	private AuthCommonServices	authCommonServices;

	/**
	 * The version, auth token and store id headers are bound and audited but never put into the
	 * request, so the create service sees only the user id, business id, guest flag, bearer token
	 * and collection id. Because isGuest is a primitive boolean, Spring binds a missing parameter
	 * as false.
	 */
	@ApiOperation(value = "${SessionController.createSession.ApiOperation.value}", notes = "${SessionController.createSession.ApiOperation.notes}", nickname = "createSession")
	@PostMapping(value = "")
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "Created.", response = SessionVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@ResponseStatus(HttpStatus.CREATED)
	@Audit(action = "createSession", repository = "sessionRepository") //audit annotation
	public ResponseEntity<Object> createSession(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field="VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field="AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id",required = false, defaultValue = "0") @AuditField(field="STORE_ID") long storeId,
			@ApiParam(value = "${SessionController.createSession.userId.ApiParam.value}", required = true) @RequestParam(name = "userid", required = true) @AuditField(field="USER_ID") Long userId,
			@ApiParam(value = "${SessionController.createSession.bearerToken.ApiParam.value}", required = false) @RequestParam(name = "bearerToken", required = false) @AuditField(field="BEARER_TOKEN") String bearerToken,
			@ApiParam(value = "${SessionController.createSession.isGuest.ApiParam.value}", required = false) @RequestParam(name = "isGuest", required = false) @AuditField(field="IS_GUEST") boolean isGuest,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(name = "businessId", required = false) @AuditField(field="BUSINESS_ID") Long businessId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}") @RequestHeader(value = "X-Collection-Id", required = true, defaultValue = "0") @AuditField(field="COLLECTION_ID") Long collectionId)
	{
		// The collection id header sets a defaultValue, which makes Spring treat it as optional
		// despite required = true. A request without X-Collection-Id therefore reaches this point
		// with collectionId 0 rather than being rejected.
		SessionRequest request = new SessionRequest();
		request.setUserid(userId);
		request.setBusinessId(businessId);
		request.setGuest(isGuest);
		request.setToken(bearerToken);
		request.setCollectionId(collectionId);
		// The service decides the outcome and reports it only as a response code string. The
		// controller adds no rules of its own beyond copying the inputs across.
		SessionResponse response = authCommonServices.getSessionServices().getCreateSessionService().process(request);
		// Enum.valueOf requires the service's code to match a constant name exactly. An unknown
		// code throws IllegalArgumentException, and a null code throws NullPointerException, so
		// the service and AuthResponseCodes must stay in step.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// The status sent comes from the response code carried in this ResponseEntity. For
		// example, a code that maps to a not-found status returns that status even though the
		// method is annotated with 201.
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getSession()), authResponse.getHttpStatus());
	}

	@ApiOperation(value = "${SessionController.refreshSession.ApiOperation.value}", notes = "${SessionController.refreshSession.ApiOperation.notes}", nickname = "refreshSession")
	@PatchMapping
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Ok.", response = SessionVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "refreshSession", repository = "sessionRepository") //audit annotation
	public ResponseEntity<Object> refreshSession(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field="VERSION") String version,
			@ApiParam(value = "${SessionController.refreshSession.sessionId.ApiParam.value}", required = true) @RequestHeader(name = "sessionId") @AuditField(field="SESSION_ID") String sessionId,
	        @RequestBody(required = false) SessionRefresh refreshRequest)
	{
		// The sessionId header has no default and is required, so Spring rejects a request without
		// it before this method runs. Unlike the create handler, no user or collection data is
		// passed here.
		GetSessionRequest request = new GetSessionRequest(sessionId);
		String refreshToken = null;
		// A missing body, a missing token and an empty string are all treated the same way. For
		// example, a body of {"refreshToken": ""} leaves refreshToken null, exactly as if no body
		// had been sent.
		if(refreshRequest != null && refreshRequest.getRefreshToken() != null && !refreshRequest.getRefreshToken().isEmpty())
		{
			refreshToken = refreshRequest.getRefreshToken();
		}
		// The token is always set, possibly to null, so the refresh service must handle the case
		// where no refresh token is given.
		request.setToken(refreshToken);

		// The refresh service gets the session id plus the optional token and returns the
		// refreshed session in its response.
		SessionResponse response = authCommonServices.getSessionServices().getRefreshSessionService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getSession()), authResponse.getHttpStatus());
	}

	@ApiOperation(value = "${SessionController.getSession.ApiOperation.value}", notes = "${SessionController.getSession.ApiOperation.notes}", nickname = "getSession")
	@GetMapping
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success.", response = SessionVO.class),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "getSession", repository = "sessionRepository") //audit annotation
	public ResponseEntity<Object> getSession(
	        @ApiParam(value = "${AuthDocumentationConstants.version}")	@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field="VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id",required = false, defaultValue = "0") @AuditField(field="STORE_ID") long storeId,
			@ApiParam(value = "${SessionController.getSession.sessionId.ApiParam.value}", required = true) @RequestHeader(name = "sessionId") @AuditField(field="SESSION_ID") String sessionId)
	{
		// The store id and version headers are only audited. The get service receives nothing but
		// the session id.
		GetSessionRequest request = new GetSessionRequest(sessionId);

		SessionResponse response = authCommonServices.getSessionServices().getGetSessionService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getSession()), authResponse.getHttpStatus());
	}

	@ApiOperation(value = "${SessionController.deleteSession.ApiOperation.value}", notes = "${SessionController.deleteSession.ApiOperation.notes}", nickname = "deleteSession")
	@DeleteMapping
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@Audit(action = "deleteSession", repository = "sessionRepository") //audit annotation
	public ResponseEntity<Object> deleteSession(
			@ApiParam(value = "${AuthDocumentationConstants.version}")	@RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field="VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id",required = false, defaultValue = "0") @AuditField(field="STORE_ID") long storeId,
			@ApiParam(value = "${SessionController.deleteSession.sessionId.ApiParam.value}", required = true) @RequestHeader(name = "sessionId") @AuditField(field="SESSION_ID") String sessionId)
	{
		// Deletion takes the same request shape as reading a session, so the session id is the
		// only input the delete service receives.
		GetSessionRequest request = new GetSessionRequest(sessionId);

		SessionResponse response = authCommonServices.getSessionServices().getDeleteSessionService().process(request);
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
		// Null is passed as the payload, so the body is built from the response code and message
		// source alone, and no session data is returned after a delete.
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
	}
}
