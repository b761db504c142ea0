/*
 * Exposes three REST endpoints under one collection path that read a single named property, patch
 * a set of properties, or replace the whole set. Each handler copies the path and query values
 * into a request object, sends it to a service reached through the shared AuthCommonServices bean,
 * and wraps the returned property data with AuthResponseCodes.buildResponse and that code's HTTP
 * status. Access is checked by a PreAuthorize expression before the body runs, and each call is
 * audited with the annotated fields. The version, token, store id and locale inputs are bound and
 * audited but are not copied into any service request.
 */
package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.collectionproperty.GetCollectionPropertyRequest;
import com.renvazo.auth.model.request.collectionproperty.UpdatePropertiesRequest;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertiesResponse;
import com.renvazo.auth.model.response.collectionproperty.CollectionPropertyResponse;
import com.renvazo.auth.model.rest.entities.CollectionPropertyVO;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.core.validation.ValidationErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.List;

import javax.validation.Valid;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class <code>CollectionPropertyController</code> exposes the REST endpoints to get, update and
 * replace the properties of a collection.
 */
@RestController
@RequestMapping("/collections/{collectionId}")
@SwaggerDefinition(
		info = @Info(
				title = "Authorization Microservice", 
				version = "v8.0", 
				description = "Using Authorization service collectionproperties api, you can create, get, update, delete and list all collection properties"
				)
		)
@Api(value = "Collection Properties", tags = "Collection Properties")
public class CollectionPropertyController extends AuthExceptionHandler{

	/**
	 * Shared entry point for all three handlers: it supplies the collection property services and
	 * the message source that buildResponse uses to turn a response code into a message.
	 */
	@Autowired
	private AuthCommonServices authCommonServices;
	

	/**
	 * Returns one property of a collection by name. The PreAuthorize expression refers to the
	 * parameter by its name through #collectionId, so renaming that parameter breaks the privilege
	 * check. For example, GET /collections/42/properties/color?businessId=7 with no x-store-id or
	 * x-version header binds collectionId 42, name "color", storeId 0 and version "8.6.0".
	 */
	@ApiOperation(value = "${CollectionPropertyController.getCollectionPropertyByName.ApiOperation.value}", 
	notes = "${CollectionPropertyController.getCollectionPropertyByName.ApiOperation.notes}", 
	nickname = "getCollectionPropertyByCollectionIdAndPropertyName")
	@ApiResponses({
		@ApiResponse(code = 200, message = "Sucess.", response = CollectionPropertyVO.class),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class), 
	})
	@GetMapping(path = "/properties/{name}")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('auth/view/collectionproperties', 'auth', #collectionId)")
	@Audit(action = "getCollectionPropertyByCollectionIdAndPropertyName", repository = "collectionPropertyRepository")
	public ResponseEntity<Object> getCollectionPropertyByName(@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true) @RequestParam(value = "businessId") Long businessId,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}" , required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID")  long storeId,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyByName.name.ApiParam.value}", required = true) @PathVariable(value = "name", required = true) @AuditField(field = "COLLECTION_PROPERTY_NAME") String name,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @PathVariable @AuditField(field = "COLLECTION_ID") long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// Only the name, collection id and business id reach the service, so the lookup is scoped
		// by those three values alone.
		GetCollectionPropertyRequest request = new GetCollectionPropertyRequest();
		request.setName(name);
		request.setCollectionId(collectionId);
		request.setBusinessId(businessId);
		
		// The service reports its outcome as a response code string rather than by throwing, and
		// the next step maps that string to an HTTP result.
		CollectionPropertyResponse response = authCommonServices.getCollectionPropertyServices().getGetCollectionPropertyService().process(request);
		
		// Enum.valueOf needs the string to match a constant name exactly. An unknown code throws
		// IllegalArgumentException and a null code throws NullPointerException, so a new code from
		// the service must also be added to AuthResponseCodes.
		AuthResponseCodes authResponse = AuthResponseCodes.valueOf(response.getResponseCode());

		// The body and the status both come from the same enum constant, so a not-found or error
		// code from the service sets both the message and the HTTP status together.
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getProperty()), authResponse.getHttpStatus());
	}
	
	/**
	 * Applies a partial update of the posted properties to the collection. The ApiParam marks the
	 * body optional, but Spring's RequestBody defaults to required, so a request with no body is
	 * rejected before this method runs.
	 */
	@ApiOperation(value = "${CollectionPropertyController.updateCollectionProperty.ApiOperation.value}", 
	notes = "${CollectionPropertyController.updateCollectionProperty.ApiOperation.notes}", 
	nickname = "updateCollectionProperties")
	@ApiResponses({
		@ApiResponse(code = 200, message = "Collection Loaded.", response = CollectionPropertyVO.class, responseContainer = "List"),
		@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
		@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class), 
	})
	@PatchMapping(path = "/properties")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('auth/update/collectionproperties', 'auth', #collectionId)")
	@Audit(action = "updateCollectionProperties", repository = "collectionPropertyRepository")
	public ResponseEntity<Object> updateCollectionProperty(@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true) @RequestParam(value = "businessId") Long businessId,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}" , required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID")  long storeId,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperty.request.ApiParam.value}", required = false) @Valid @RequestBody @AuditField(field= "COLLECTION_PROPERTIES") List<CollectionPropertyVO> request, 
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @PathVariable @AuditField(field = "COLLECTION_ID") long collectionId,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// Builds the same request type that the PUT handler uses. Only the service chosen below
		// separates a patch from a replace.
		UpdatePropertiesRequest input = new UpdatePropertiesRequest();
		input.setCollectionId(collectionId);
		input.setBusinessId(businessId);
		input.setProperties(request);
		
		// The PATCH endpoint runs the partial update service.
		CollectionPropertiesResponse response = authCommonServices.getCollectionPropertyServices().getUpdateCollectionPropertiesService().process(input);
		
		// The status is fixed to AUTH_SUCCESS here and the service's response code is not read.
		// Any other outcome from the update has to surface as an exception to produce a different
		// HTTP status.
		AuthResponseCodes authResponse = AuthResponseCodes.AUTH_SUCCESS;
		
		// The body carries the property list taken from the service response, not the list the
		// client posted.
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getProperties()), authResponse.getHttpStatus());
	}
	
	/**
	 * Replaces the whole set of a collection's properties with the posted list. It uses the same
	 * update privilege as the PATCH handler, and its collectionId path variable is named
	 * explicitly while the PreAuthorize expression still resolves #collectionId by the parameter
	 * name.
	 */
	@ApiOperation(value = "${CollectionPropertyController.updateProperties.ApiOperation.value}", notes = "${CollectionPropertyController.updateProperties.ApiOperation.notes}", response = String.class, nickname = "replaceCollectionProperties")
	@PreAuthorize(value = "hasPrivilegeForServiceAndCollection('auth/update/collectionproperties', 'auth', #collectionId)")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Success", response = CollectionPropertyVO.class, responseContainer = "List"),
			@ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
			@ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class) })
	@PutMapping(path = { "/properties" })
	@Audit(action = "replaceCollectionProperties", repository = "collectionPropertyRepository")
	public ResponseEntity<Object> updateProperties(@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.6.0") @AuditField(field = "VERSION") String version,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true) @RequestParam(value = "businessId") Long businessId,
			@ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true) @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") String authToken,
			@ApiParam(value = "${AuthDocumentationConstants.storeId}" , required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID")  long storeId,
			@ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true) @PathVariable(value = "collectionId") @AuditField(field = "COLLECTION_ID") long collectionId,
			@ApiParam(value = "${CollectionPropertyController.updateProperties.request.ApiParam.value}") @Valid @RequestBody (required = true) @AuditField(field= "COLLECTION_PROPERTIES") List<CollectionPropertyVO> request, 
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") String locale) {
		// The request is built exactly as in updateCollectionProperty, so any field added there
		// must be mirrored here to keep the two handlers consistent.
		UpdatePropertiesRequest input = new UpdatePropertiesRequest();
		input.setCollectionId(collectionId);
		input.setBusinessId(businessId);
		input.setProperties(request);
					
		// The replace service receives the full list, so the list posted here is treated as the
		// complete set of properties rather than a set of changes.
		CollectionPropertiesResponse response = authCommonServices.getCollectionPropertyServices().getUpdateAllCollectionPropertiesService().process(input);
		// As with PATCH, success is assumed once process returns, and the service's response code
		// is not consulted.
		AuthResponseCodes authResponse = AuthResponseCodes.AUTH_SUCCESS;
		// The response returns the property list produced by the replace service, which lets the
		// caller see the stored result after replacement.
		return new ResponseEntity(authResponse.buildResponse(authCommonServices.getMessageSource(), response.getProperties()), authResponse.getHttpStatus());
	}
}
