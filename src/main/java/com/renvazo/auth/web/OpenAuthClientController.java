/*
 * Exposes REST endpoints for OpenID/OAuth clients in a collection: create, get one, list with
 * paging, patch and delete, plus an authorization step and a public key set lookup. Each handler
 * copies headers, path variables and query parameters into a request object and hands it to one
 * service obtained through the injected AuthCommonServices. It then wraps the result with an
 * AuthResponseCodes value, which builds the body through the message source and supplies the HTTP
 * status. The management handlers are gated by PreAuthorize checks keyed on the x-collection-id
 * header; the authorize and key set handlers carry no such check. Several parameters, such as
 * version, store id and token, are not read in the method bodies and are recorded only through the
 * audit annotations.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.oauthclient.GetAllOAuthClientRequest;
import com.renvazo.auth.model.request.oauthclient.GetOAuthClientRequest;
import com.renvazo.auth.model.request.oauthclient.UpdateOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientResponse;
import com.renvazo.auth.model.response.oauthclient.OAuthClientsResponse;
import com.renvazo.auth.model.rest.entities.AuthorizationRequestVO;
import com.renvazo.auth.model.rest.entities.AuthorizationResponseVO;
import com.renvazo.auth.model.rest.entities.ClientUserVO;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.model.rest.entities.PublicKeys;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.audit4j.core.annotation.IgnoreAudit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * OAuthClients rest api's provides means to securely work with OAuth clients(Applications).
 * Using this, you can create, update,get and list all OAuth clients
 **/

 @RestController
 @SwaggerDefinition(info = @Info(title = "Authorization Microservice", version = "v8.0", //
     description = "Using Authorization service OAuthClients api, you can create, get, update, delete and list all OAuthClients"))
 @Api(value = "OAuth Clients", tags = {"OAuth Clients"})
 public class OpenAuthClientController extends AuthExceptionHandler {
   
   // Single injected gateway for every handler: each one reaches its service through
   // getOAuthClientServices() and passes getMessageSource() when the response is built. The
   // controller has no other field, so this bean is the only state the handlers share.
   @Autowired
   private AuthCommonServices     authCommonServices;
   
   // Creates a client in the collection named by the x-collection-id header. Spring validates the
   // body (@Valid) and evaluates the PreAuthorize expression with that header value before the
   // method runs, so a failure of either stops the call before the service is reached. The body
   // returned holds only the created client, not the whole service response.
   @ApiOperation(value = "${OAuthClientController.createOAuthClient.ApiOperation.value}", //
       notes = "${OAuthClientController.createOAuthClient.ApiOperation.notes}"
       , nickname = "createOpenIdClient")
   @ApiResponses(value = {@ApiResponse(code = 201, message = "OAuthClient Created.", response = OAuthClientVO.class),
       @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
   @PostMapping(value = "/openidclients")
   @ResponseStatus(code = HttpStatus.CREATED)
   @PreAuthorize("hasPrivilegeForServiceAndCollection('auth/create/openidclients', 'auth', #collectionId)")
   @Audit(action = "createOpenIdClient", repository = "collectionRepository")
   public ResponseEntity<Object> createOpenIdClient(@IgnoreAudit HttpServletRequest request,@ApiParam("${AuthDocumentationConstants.version}")
   @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
       @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
       @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id", required = true) @AuditField(field = "COLLECTIONID") Long collectionId,
       @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
       @ApiParam(value = "${OAuthClientController.createOAuthClient.request.ApiParam.value}", required = true) @RequestBody @Valid @AuditField(field = "OAUTHCLIENT") OAuthClientVO oAuthClient,
       @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
     // The collection comes from the header, not the body, so any collection id in the JSON is
     // overwritten and the client is created in the collection that passed the privilege check.
     oAuthClient.setCollectionId(collectionId);
     // getRequestURL gives scheme, host, port and path but no query string, so a call to
     // .../openidclients stores exactly that URL as the jwks URI; new String turns the returned
     // StringBuffer into a String.
     oAuthClient.setJwksUri(new String(request.getRequestURL()));
     // The service receives the mutated VO; its response must be non-null and carry the saved
     // client, because getClient() is dereferenced without a check on the next lines.
     OAuthClientResponse response = this.authCommonServices.getOAuthClientServices().getCreateOauthClientService().process(oAuthClient);
     AuthResponseCodes authResponse = AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS;
     // buildResponse is given the message source and the created client as payload, and the entity
     // carries the status defined by the creation success code.
     return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getClient()), authResponse.getHttpStatus());
   }
   
   
   // Runs an authorization request for a client user: the query parameters and the body user are
   // bundled into one request object for the authorization service. There is no PreAuthorize check
   // and x-auth-token is optional here. However, x-collection-id is still required because
   // @RequestHeader defaults to required, so a call without it is rejected before the method runs,
   // as is a call missing any of the required query parameters. The body has no @Valid, so no bean
   // validation runs on the client user.
   @ApiOperation(value = "${OAuthClientController.authorize.ApiOperation.value}", //
       notes = "${OAuthClientController.authorize.ApiOperation.notes}"
       , nickname = "authorize")
   @ApiResponses(value = {@ApiResponse(code = 201, message = "OAuthClient Created.", response = AuthorizationResponseVO.class),
       @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
   @PostMapping(value = "/openid/authorize")
   @ResponseStatus(code = HttpStatus.CREATED)
   @Audit(action = "authorize", repository = "oAuthClientRepository")
   public ResponseEntity<Object> authorize(@ApiParam("${AuthDocumentationConstants.version}")
   @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
       @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id") @AuditField(field = "COLLECTION_ID") Long collectionId,
       @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
       @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = false) @RequestHeader(value = "x-auth-token", required = false) @AuditField(field = "AUTH_TOKEN") String authToken,
       @ApiParam(value = "${OAuthClientController.authorize.clientUser.ApiParam.value}", required = true) @RequestBody @AuditField(field = "OAUTHCLIENT") ClientUserVO clientUser,     
       @ApiParam(value = "${OAuthClientController.authorize.sessionId.ApiParam.value}", required = true) @RequestParam("sessionId") @AuditField(field = "RESPONSE_TYPE") String sessionId,
       @ApiParam(value = "${OAuthClientController.authorize.responseType.ApiParam.value}", required = true) @RequestParam("responseType") @AuditField(field = "RESPONSE_TYPE") String responseType,
       @ApiParam(value = "${OAuthClientController.authorize.clientId.ApiParam.value}", required = true) @RequestParam("clientId") @AuditField(field = "CLIENT_ID") String clientId,
       @ApiParam(value = "${OAuthClientController.authorize.redirectUri.ApiParam.value}", required = true) @RequestParam("redirectUri") @AuditField(field = "REDIRECT_URI") String redirectUri,
       @ApiParam(value = "${OAuthClientController.authorize.scope.ApiParam.value}", required = true) @RequestParam("scope") @AuditField(field = "SCOPE") String scope,
       @ApiParam(value = "${OAuthClientController.authorize.state.ApiParam.value}", required = true) @RequestParam("state") @AuditField(field = "STATE") String state,
       @ApiParam(value = "${OAuthClientController.authorize.nonce.ApiParam.value}", required = true) @RequestParam("nonce")  @AuditField(field = "NONCE") String nonce,
       @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
       
       // Constructor order matters: responseType, clientId, redirectUri, scope, state, nonce, then
       // the user; swapping two String arguments would still compile but send the wrong values.
       AuthorizationRequestVO authorizeRequest = new AuthorizationRequestVO(responseType, clientId, redirectUri, scope, state, nonce, clientUser);
       // Session and collection are not constructor arguments, so they are set afterwards and must
       // be in place before process is called.
       authorizeRequest.setSessionId(sessionId);
       authorizeRequest.setCollectionId(collectionId);
       
       // The whole AuthorizationResponseVO becomes the payload, rather than a single field of it
       // as in the client handlers.
       AuthorizationResponseVO response = this.authCommonServices.getOAuthClientServices().getOAuthClientAuthorizationService().process(authorizeRequest);
     // The same creation success code as the create handler is used, so a successful authorization
     // answers with that code's status and message.
     AuthResponseCodes authResponse = AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS;
     return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response), authResponse.getHttpStatus());
   }
   
   // Loads one client by the clientId path segment within the header's collection, after the view
   // privilege check. It is the only handler here that copies the locale into its request object.
   @ApiOperation(value = "${OAuthClientController.getOAuthClientById.ApiOperation.value}", //
       notes = "${OAuthClientController.getOAuthClientById.ApiOperation.notes}"
       , response = OAuthClientVO.class, nickname = "getOAuthClientById")
   @ApiResponses(value = {@ApiResponse(code = 200, message = "OAuth Client loaded", response = OAuthClientVO.class),
       @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
   @GetMapping(value = "/openidclients/{clientId}")
   @PreAuthorize("hasPrivilegeForServiceAndCollection('auth/view/openidclients', 'auth',  #collectionId)")
   @ResponseStatus(code = HttpStatus.ACCEPTED)
   @Audit(action = "GetOAuthClient")
   public ResponseEntity<Object> getOAuthClientById(@IgnoreAudit HttpServletRequest request,
       @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale,
       @ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
       @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
       @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id", required = true) @AuditField(field = "COLLECTIONID") Long collectionId,
       @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
       @ApiParam(value = "${OAuthClientController.getOAuthClientById.clientId.ApiParam.value}", required = true) @PathVariable(value = "clientId", required = true) @AuditField(field = "CLIENT_ID") String clientId) {
     GetOAuthClientRequest getOAuthClientRequest = new GetOAuthClientRequest();
     getOAuthClientRequest.setLocale(locale);
     getOAuthClientRequest.setCollectionId(collectionId);
     getOAuthClientRequest.setClientId(clientId);
     // Strips "/"+clientId from the request URL to get the collection URL: for
     // .../openidclients/abc with clientId abc the prefix becomes .../openidclients.
     // String.replace removes every occurrence, so the same text anywhere else in the URL is
     // removed too.
     getOAuthClientRequest.setDomainPrefix(new String(request.getRequestURL()).replace("/"+clientId, ""));
     OAuthClientResponse oAuthClientResponse = this.authCommonServices.getOAuthClientServices()
         .getGetOauthClientService().process(getOAuthClientRequest);
     // AUTH_SUCCESS supplies the status; only the client is returned, not the wrapping service
     // response.
     AuthResponseCodes authResponse = AuthResponseCodes.AUTH_SUCCESS;
     return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), oAuthClientResponse.getClient()), authResponse.getHttpStatus());
   }
   
   // Lists the collection's clients page by page, after the view-all privilege check. Filters and
   // sort are passed through as raw strings for the service to interpret; page defaults to 1 and
   // size to DEFAULT_LIMIT. Locale is read from a query parameter here rather than a header, and
   // it is not forwarded to the service. businessId, storeId and the token are recorded only as
   // audit fields.
   @ApiOperation(value = "${OAuthClientController.getAllOAuthClients.ApiOperation.value}", //
       notes = "${OAuthClientController.getAllOAuthClients.ApiOperation.notes}"
       , nickname = "getOAuthClients")
   @ApiResponses(value = {@ApiResponse(code = 200, message = "OAuthClients Loaded.", response = OAuthClientsResponse.class),
       @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
   @GetMapping(value = "/openidclients")
   @PreAuthorize("hasPrivilegeForServiceAndCollection('auth/viewall/oauthclients', 'auth', #collectionId)")
   @Audit(action = "getCollections", repository = "oAuthClientRepository")
   public ResponseEntity<Object> getAllOAuthClients(@IgnoreAudit HttpServletRequest httpRequest, @ApiParam("${AuthDocumentationConstants.version}")
   @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
       @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") Long businessId,
       @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id", required = true) @AuditField(field = "COLLECTIONID") Long collectionId,
       @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
       @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
       @ApiParam(value = "${AuthDocumentationConstants.filter}", required = false) @RequestParam(value = "filters", required = false) @AuditField(field = "FILTERS") String filters,
       @ApiParam(value = "${AuthDocumentationConstants.sort}", required = false) @RequestParam(value = "sort", required = false) @AuditField(field = "SORT") String sort,
       @ApiParam("${AuthDocumentationConstants.page}") @RequestParam(value = "page", required = false, defaultValue = "1") @AuditField(field = "PAGE") int page,
       @ApiParam("${AuthDocumentationConstants.size}") @RequestParam(value = "size", required = false, defaultValue = DEFAULT_LIMIT) @AuditField(field = "SIZE") int size,
       @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale)
   {
     GetAllOAuthClientRequest request = new GetAllOAuthClientRequest();
     request.setPage(page);
     request.setFilter(filters);
     request.setSort(sort);
     request.setCollectionId(collectionId);
     // Here the full request URL is the prefix, since the list path ends at /openidclients and has
     // no id to strip.
     request.setDomainPrefix(new String(httpRequest.getRequestURL()));
     // DEFAULT_LIMIT is a String constant, as it also serves as an annotation default value, so it
     // is parsed here; a non-numeric value would make Integer.valueOf throw NumberFormatException.
     Integer defaultSize = Integer.valueOf(DEFAULT_LIMIT);
     // Caps the page size at the default limit: if the constant parses to 50, a requested size of
     // 80 is sent as 50 and a size of 20 stays 20. Only the upper bound is enforced, so zero or
     // negative sizes reach the service unchanged.
     if (size > defaultSize) {
       request.setSize(defaultSize);
     }
     else {
       request.setSize(size);
     }
     // The response must carry pageable info, since the header below reads its total count.
     OAuthClientsResponse response = this.authCommonServices.getOAuthClientServices().getGetAllOauthClientService().process(request);
     AuthResponseCodes authResponse = AuthResponseCodes.AUTH_SUCCESS;
     HttpHeaders responseHeaders = new HttpHeaders();
     // X-Total-Count holds the total across all pages, not the number of items in this page. It is
     // unboxed to a long, so the service must return a non-null total.
     responseHeaders.add("X-Total-Count", Long.toString(response.getPageableInfo().getTotalCount()));
     // Unlike the single-client handlers, the body wraps the whole OAuthClientsResponse, so the
     // page data reaches the caller; the header map is passed alongside the status.
     return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response), responseHeaders, authResponse.getHttpStatus());
   }
   
   // Updates a client through PATCH after the update privilege check; the body is still validated
   // with @Valid as a complete OAuthClientVO. refreshSecret defaults to false and is forwarded as
   // the request's refresh flag for the service to act on.
   @ApiOperation(value = "${OAuthClientController.updateOAuthClient.ApiOperation.value}", //
       notes = "${OAuthClientController.updateOAuthClient.ApiOperation.notes}"
       , nickname = "updateOpenIdClient")
   @ApiResponses(value = {@ApiResponse(code = 200, message = "OAuthClient Updated.", response = OAuthClientVO.class),
       @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
       @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
   @PatchMapping(value = "/openidclients/{clientId}")
   @ResponseStatus(code = HttpStatus.OK)
   @PreAuthorize("hasPrivilegeForServiceAndCollection('auth/update/openidclients', 'auth', #collectionId)")
   @Audit(action = "updateOpenIdClient", repository = "oAuthClientRepository")
   public ResponseEntity<Object> updateOpenIdClient(@IgnoreAudit HttpServletRequest httpRequest,
       @ApiParam(value = "${OAuthClientController.updateOAuthClient.clientId.ApiParam.value}", required = true) @PathVariable(value = "clientId", required = true) @AuditField(field = "CLIENT_ID") String clientId,
       @ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
       @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") Long businessId,
       @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
       @ApiParam(value = "${OAuthClientController.updateOAuthClient.refreshSecret.ApiParam.value}", required = false) @RequestParam(value = "refreshSecret", required = false, defaultValue = "false") @AuditField(field = "REFRESH_SECRET") boolean refreshSecret,
       @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id", required = true) @AuditField(field = "COLLECTIONID") Long collectionId,
       @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
       @ApiParam(value = "${OAuthClientController.updateOAuthClient.request.ApiParam.value}", required = true) @RequestBody @Valid @AuditField(field = "OAUTHCLIENT") OAuthClientVO client,
       @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
     // Collection and client id come from the header and path and overwrite any values in the
     // body, so the body cannot redirect the update to another client or collection.
     client.setCollectionId(collectionId);
     client.setClientId(clientId);
     UpdateOAuthClientRequest request = new UpdateOAuthClientRequest();
     request.setClient(client);
     request.setRefresh(refreshSecret);
     request.setCollectionId(collectionId);
     // Same prefix derivation as the single-get handler: the clientId segment is removed from
     // .../openidclients/abc to leave .../openidclients.
     request.setDomainPrefix(new String(httpRequest.getRequestURL()).replace("/"+clientId, ""));
     OAuthClientResponse response = this.authCommonServices.getOAuthClientServices().getUpdateOAuthClientService().process(request);
     AuthResponseCodes authResponse = AuthResponseCodes.AUTH_SUCCESS;
      // The incoming VO is replaced by the client returned by the service, so the caller gets back
      // the stored state rather than an echo of its request.
      client = response.getClient();
     return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), client), authResponse.getHttpStatus());
   }


  // Deletes a client by path id within the header's collection after the delete privilege check.
  // Unlike the other handlers, the outcome code is chosen by the service rather than fixed here,
  // so this handler can answer with different statuses.
  @ApiOperation(value = "${OAuthClientController.deleteOAuthClient.ApiOperation.value}", notes = "${OAuthClientController.deleteOAuthClient.ApiOperation.notes}", nickname = "deleteOAuthClient")
  @DeleteMapping(value = "/openidclients/{clientId}")
  @ApiResponses(value = {@ApiResponse(code = 200, message = "Success."),
      @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class), //
      @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class), //
      @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class)})
  @PreAuthorize("hasPrivilegeForServiceAndCollection('auth/delete/openidclients', 'auth', #collectionId)")
  @Audit(action = "deleteOAuthClient", repository = "oAuthClientRepository")
  public ResponseEntity<Object> deleteOAuthClient(@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
                                                  @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false) @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") Long businessId,
                                                  @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @RequestHeader(value = "x-collection-id", required = true) @AuditField(field = "COLLECTIONID") Long collectionId,
                                                  @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token", required = true) @AuditField(field = "AUTH_TOKEN") String authToken,
                                                  @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") long storeId,
                                                  @ApiParam(value = "${OAuthClientController.deleteOAuthClient.clientId.ApiParam.value}", required = true) @PathVariable("clientId") @AuditField(field = "CLIENT_ID") String clientId) {
   
    // The get request type is reused as the delete input; only id and collection are set, and
    // locale and domain prefix stay unset.
    GetOAuthClientRequest input=new GetOAuthClientRequest();
    input.setClientId(clientId);
    input.setCollectionId(collectionId);
    OAuthClientResponse response = this.authCommonServices.getOAuthClientServices().getDeleteOauthClientService().process(input);
    // The service's response code string must match an AuthResponseCodes constant name exactly:
    // Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
    // for null.
    AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());
    // No payload is attached, so the body carries only what the chosen code builds, and the status
    // comes from that code.
    return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), null), authResponse.getHttpStatus());
  }
  
  // Returns the public key set of one client. It has no PreAuthorize check, no audit action and no
  // collection or token header. It returns PublicKeys directly, so Spring serializes it as the
  // body without the AuthResponseCodes wrapper and with the default status. The extra jwks segment
  // keeps the path apart from the single-get mapping, which matches one segment after
  // /openidclients.
  @ApiOperation(value = "${OAuthClientController.getJSONWebKeySet.ApiOperation.value}", //
      notes = "${OAuthClientController.getJSONWebKeySet.ApiOperation.notes}"
      , nickname = "getJSONWebKeySet")
  @GetMapping(value = "/openidclients/jwks/{clientId}")
  public PublicKeys getJSONWebKeySet(@ApiParam("${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
      @ApiParam(value = "${OAuthClientController.getJSONWebKeySet.clientId.ApiParam.value}", required = true) @PathVariable(value = "clientId", required = true) @AuditField(field = "CLIENT_ID") String clientId) {
    // Only the client id is set, so the request built here does not scope the lookup to a
    // collection.
    GetOAuthClientRequest input=new GetOAuthClientRequest();
    input.setClientId(clientId);
    return this.authCommonServices.getOAuthClientServices().getGetJSONWebKeySetService().process(input);
  }
   
 }
