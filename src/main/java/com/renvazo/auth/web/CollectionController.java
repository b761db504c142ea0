package com.renvazo.auth.web;

import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.AuthExceptionHandler;
import com.renvazo.auth.model.request.collection.GetAllCollectionRequest;
import com.renvazo.auth.model.request.collection.GetCollectionRequest;
import com.renvazo.auth.model.response.collection.CollectionResponse;
import com.renvazo.auth.model.response.collection.CollectionsResponse;
import com.renvazo.auth.model.rest.entities.CollectionVO;
import com.renvazo.auth.service.AuthCommonServices;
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
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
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
 * CollectionController passes collection create, get, list and update requests to the collection services and
 * returns appropriate response back to UI.
 *
 */
@RestController
@RequestMapping("/collections")
@SwaggerDefinition(
        info =
                @Info(
                        title = "Authorization Microservice",
                        version = "v8.0",
                        description = "Using Authorization service collections api, you can create, get, update, delete and list all collections"
                )
)
@Api(value = "Collections", tags = "Collections")
public class CollectionController extends AuthExceptionHandler {

	
	@Autowired
	private AuthCommonServices authCommonServices;
	/**
	 * Kept as a String so it can serve as the compile-time defaultValue of the "size" request
	 * parameter. It is also parsed in getAllAuthCollections as the page-size cap, so changing it
	 * changes both the default and the maximum.
	 */
	public static final String DEFAULT_LIMIT = "100";

	/**
	 * {@code  CollectionController.createCollection} api creates a auth collection.
	 *
	 * @param version    type of String used to locate resources which version
	 * @param storeId    type of long used to locate resources
	 * @param businessId type of Long used to locate resources
	 * @param authToken  type of String used for authentication
	 * @param collection type of CollectionVO is model that will be used for all API and data collection purpose
	 * @param locale     locale is string, this is used for i18n purpose
	 * @return ResponseEntity<Object>  it gives you result in form of CollectionVO, if result is success you will get
	 * all details of created auth collection otherwise appropriate error will be thrown.
	 */
	@ApiOperation(value = "${CollectionController.createCollection.ApiOperation.value}",
	        notes = "${CollectionController.createCollection.ApiOperation.notes}",
	        nickname = "createCollection")
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "Collection Created.", response = CollectionVO.class),
	        @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class),
    })
	@PostMapping("")
	@ResponseStatus(HttpStatus.CREATED)
	@PreAuthorize("hasPrivilegeForBusinessById('auth/create/collections', #businessId)")
	@Audit(action = "createCollection", repository = "collectionRepository")
	public ResponseEntity<Object> createCollection(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false,
			                                                                          defaultValue = "8.6.0") @AuditField(field = "VERSION") final String version,
	        @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true)
			@RequestParam(value = "businessId")  @AuditField(field = "BUSINESS_ID")final Long businessId,
	        @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
            @AuditField(field = "STORE_ID")  final long storeId,
	        @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true)
			@RequestHeader(value = "x-auth-token")  @AuditField(field = "AUTH_TOKEN") final String authToken,
	        @ApiParam(value = "${CollectionController.createCollection.request.ApiParam.value}", required = true)
	        @RequestBody  @AuditField(field = "COLLECTION") final CollectionVO collection,
	        @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false)
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") final String locale
	        ) {
		// The businessId from the query parameter overwrites any businessId sent in the body. This
		// way the collection is created under the same business that the @PreAuthorize privilege
		// check used.
		collection.setBusinessId(businessId);
		CollectionResponse baseCollectionResponse = authCommonServices.getCollectionServices().getCreateAuthCollectionService()
				.process(collection);
		AuthResponseCodes response = AuthResponseCodes.AUTH_ENTITY_CREATION_SUCESS;
		// Only the collection inside the service response is returned. The status comes from
		// AUTH_ENTITY_CREATION_SUCESS, and the message is resolved through the shared message
		// source.
		return new ResponseEntity<>(response.buildResponse(authCommonServices.getMessageSource(), baseCollectionResponse.getCollection()), response.getHttpStatus());
	}

	/**
	 * CollectionController.getCollectionById api gets single auth collection request
	 *
	 * @param version       type of String used to locate resources which version
	 * @param authToken     type of String used for authentication
	 * @param businessId    type of Long used to B2C and B2B user ways
	 * @param storeId       type of long used for locate resources which shops
	 * @param collectionId  type of Long and this is used to get particular collection details.
	 * @param locale        locale is string, this is used for i18n purpose
	 * @return ResponseEntity<Object> it gives you result in form of CollectionVO. if result is success you will get
	 * all details of collection based on collectionId otherwise appropriate error will be thrown.
	 */
	@ApiOperation(value = "${CollectionController.getCollectionById.ApiOperation.value}",
	        notes = "${CollectionController.getCollectionById.ApiOperation.notes}",
	        nickname = "getCollection")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Collection Loaded.", response = CollectionVO.class),
	        @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class),
    })
	@GetMapping(value = "/{collectionId}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('auth/view/collections', #businessId, 'auth', #collectionId)")
	@Audit(action = "getCollection", repository = "collectionRepository")
	public ResponseEntity<Object> getCollectionById(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version",
	                                                                                      required = false,
	                                                                                      defaultValue = "8.6.0")
			@AuditField(field = "VERSION") final String version,
	        @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true)
			@RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN") final String authToken,
	        @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true)
            @RequestParam(value = "businessId") @AuditField(field = "BUSINESS_ID")final Long businessId,
	        @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
            @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") final long storeId,
	        @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true)
			@PathVariable(value = "collectionId")  @AuditField(field = "COLLECTION_ID") final Long collectionId,
	        @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false)
			@RequestHeader(value = "locale", required = false, defaultValue = "en_US") @AuditField(field = "LOCALE") final String locale
	        ) {
		// The lookup request is built only from the path collectionId and the businessId. These
		// are the same two values the @PreAuthorize check evaluated, so the service loads exactly
		// what was authorized.
		GetCollectionRequest getCollectionRequest = new GetCollectionRequest();
		getCollectionRequest.setCollectionId(collectionId);
		getCollectionRequest.setBusinessId(businessId);
		CollectionResponse baseCollectionResponse = authCommonServices.getCollectionServices().getGetAuthCollectionService()
				.process(getCollectionRequest);
		AuthResponseCodes response = AuthResponseCodes.AUTH_SUCCESS;
		return new ResponseEntity<>(
				response.buildResponse(authCommonServices.getMessageSource(), baseCollectionResponse.getCollection()),
				response.getHttpStatus());
	}

	/**
	 * {@code  CollectionController.getAllAuthCollections} api gets all auth collection request.
	 *
	 * @param version   type of String used to locate resources which version
	 * @param authToken type of String used for authentication
	 * @param filter    type of String which call backs to using find filter object and map string object
	 * @param sort      this is used to sort the collection list for ascending and decending
	 * @param page      type of int value used for pagination with page number
	 * @param size      type of int value, default page size is 100; larger values are capped at the default size.
	 * @param locale   locale is string, this is used for i18n purpose.
	 * @return ResponseEntity<Object>  it gives you result in collection of CollectionVO model format. if result is success you will get
	 * all details of collections otherwise appropriate error will be thrown.
	 */
	@ApiOperation(value = "${CollectionController.getAllAuthCollections.ApiOperation.value}",
	        notes = "${CollectionController.getAllAuthCollections.ApiOperation.notes}",
	        nickname = "getCollections")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Collection Loaded.", response = CollectionsResponse.class),
	        @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class),
    })
	@GetMapping(value = "")
	@PreAuthorize("hasPrivilegeForBusinessById('auth/viewall/collections', #businessId)")
	@Audit(action = "getCollections", repository = "collectionRepository")
	public ResponseEntity<Object> getAllAuthCollections(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false,
			                                                                              defaultValue = "8.6.0") @AuditField(field = "VERSION") final String version,
			@ApiParam(value = "${AuthDocumentationConstants.businessId}", required = false)
            @RequestParam(value = "businessId", required = false) @AuditField(field = "BUSINESS_ID") final Long businessId,
            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false)
			@RequestHeader(value = "x-store-id", required = false, defaultValue = "0") @AuditField(field = "STORE_ID") final long storeId,
	        @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true)
            @RequestHeader(value = "x-auth-token") @AuditField(field = "AUTH_TOKEN")final String authToken,
	        @ApiParam(value = "${AuthDocumentationConstants.filter}", required = false)
            @RequestParam(value = "filters", required = false) @AuditField(field = "FILTERS")final String filter,
            @ApiParam(value = "${AuthDocumentationConstants.sort}", required = false)
            @RequestParam(value = "sort", required = false) @AuditField(field = "SORT")final String sort,
	        @ApiParam(value = "${AuthDocumentationConstants.page}") @RequestParam(value = "page", defaultValue = "1"
			        , required = false) @AuditField(field = "PAGE")  final int page,
            @ApiParam(value = "${AuthDocumentationConstants.size}") @RequestParam(value = "size",
			                                                                 defaultValue = CollectionController.DEFAULT_LIMIT,
			                                                                 required = false) @AuditField(field = "SIZE") final int size,
			@ApiParam(value = "${AuthDocumentationConstants.locale}", required = false)
            @RequestParam(value = "locale", defaultValue = "en_US", required = false) @AuditField(field = "LOCALE") final String locale
	        ) {

		// For this endpoint businessId is optional, so it may be null both here and in the
		// @PreAuthorize expression. Locale is read from a request parameter, not from the "locale"
		// header the other endpoints use.
		GetAllCollectionRequest getAllCollectionRequest = new GetAllCollectionRequest();
		// The page defaults to 1 when absent and is passed through without any bounds check.
		getAllCollectionRequest.setPage(page);
		getAllCollectionRequest.setFilter(filter);
		getAllCollectionRequest.setSort(sort);
		// The page size is capped at DEFAULT_LIMIT. For example, size=500 becomes 100, while
		// size=40 stays 40. Only the upper bound is enforced here; zero or negative sizes reach
		// the service unchanged.
		Integer maxRecords = Integer.valueOf(CollectionController.DEFAULT_LIMIT);
		if (size > maxRecords) {
			getAllCollectionRequest.setSize(maxRecords);
		} else {
			getAllCollectionRequest.setSize(size);
		}
		// The businessId is set after the paging fields; the order of these setters has no effect
		// on the request.
		getAllCollectionRequest.setBusinessId(businessId);
		// The list service returns a CollectionsResponse with pageable info attached.
		CollectionsResponse baseCollectionsResponse = authCommonServices.getCollectionServices()
				.getGetAllAuthCollectionService().process(getAllCollectionRequest);
		AuthResponseCodes response = AuthResponseCodes.AUTH_SUCCESS;
		HttpHeaders responseHeaders = new HttpHeaders();
		// X-Total-Count carries the total number of matching records, not the number returned on
		// this page. For example, a total of 250 with size 100 means the client needs pages 1 to
		// 3.
		responseHeaders.add("X-Total-Count", Long.toString(baseCollectionsResponse.getPageableInfo().getTotalCount()));
		// Unlike the single-item endpoints, the whole CollectionsResponse is returned, paging info
		// included, along with the count header.
		return new ResponseEntity<>(response.buildResponse(authCommonServices.getMessageSource(), baseCollectionsResponse),
				responseHeaders, response.getHttpStatus());
	}

	/**
	 * {@code  CollectionController.updateCollectionDetails} api it updates collection details. and return back success otherwise error message.
	 *
	 * @param version      type of String used to locate resources which version
	 * @param authToken    type of String used for authentication
	 * @param businessId   type of Long used for B2C and B2B user ways
	 * @param storeId      type of long is used for locate resources of shops
	 * @param collectionId type of Long used to locate resources which collectionId
	 * @param collection   type of CollectionVO is model that will be used for all API and data collection purpose.
	 * @param locale       locale is string, this is used for i18n purpose
	 * @return ResponseEntity<Object>  it gives you result in form of CollectionVO, if result is success you will get
	 * all details of updated auth collection otherwise appropriate error will be thrown.
	 */
	@ApiOperation(value = "${CollectionController.updateCollectionDetails.ApiOperation.value}",
	        notes = "${CollectionController.updateCollectionDetails.ApiOperation.notes}",
	        nickname = "replaceCollection")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Collection Updated.", response = CollectionVO.class),
	        @ApiResponse(code = 400, message = "Bad Request.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 403, message = "Forbidden.", response = ValidationErrorResponse.class),
	        @ApiResponse(code = 404, message = "Not Found.", response = ValidationErrorResponse.class),
    })
	@PutMapping("/{collectionId}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('auth/update/collections', #businessId, 'auth', #collectionId)")
	@Audit(action = "replaceCollection", repository = "collectionRepository")
	public ResponseEntity<Object> updateCollectionDetails(
			@ApiParam(value = "${AuthDocumentationConstants.version}") @RequestHeader(value = "x-version", required = false,
			                                                                              defaultValue = "8.6.0") @AuditField(field = "VERSION") final String version,
	        @ApiParam(value = "${AuthDocumentationConstants.businessId}", required = true) @RequestParam(value = "businessId")
            @AuditField(field = "BUSINESS_ID")  final Long businessId,
            @ApiParam(value = "${AuthDocumentationConstants.storeId}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0")
			@AuditField(field = "STORE_ID") final long storeId,
	        @ApiParam(value = "${AuthDocumentationConstants.authToken}", allowableValues = "range[1, 8000]", required = true)
			@RequestHeader(value = "x-auth-token")  @AuditField(field = "AUTH_TOKEN") final String authToken,
	        @ApiParam(value = "${AuthDocumentationConstants.collectionId}", required = true)
            @PathVariable("collectionId") @AuditField(field = "COLLECTION_ID")  final Long collectionId,
	        @ApiParam(value = "${CollectionController.updateCollectionDetails.request.ApiParam.value}", required = true)
	        @RequestBody @AuditField(field = "COLLECTION") final CollectionVO collection,
	        @ApiParam(value = "${AuthDocumentationConstants.locale}", required = false)
            @RequestHeader(value = "locale", required = false, defaultValue = "en_US")
            @AuditField(field = "LOCALE") final String locale
	        ) {
		// The path collectionId overwrites any id in the body. This ties the update to the
		// collection named in the URL, which is the one @PreAuthorize checked.
		collection.setId(collectionId);
		// The businessId from the query parameter likewise replaces the body value, so the body
		// cannot move the collection to another business.
		collection.setBusinessId(businessId);
		CollectionResponse baseCollectionResponse = authCommonServices.getCollectionServices()
				.getUpdateCollectionDetailService().process(collection);
		AuthResponseCodes response = AuthResponseCodes.AUTH_SUCCESS;
		// Only the updated collection is returned, with the status taken from AUTH_SUCCESS.
		return new ResponseEntity<>(response.buildResponse(authCommonServices.getMessageSource(), baseCollectionResponse.getCollection()), response.getHttpStatus());
	}
}
