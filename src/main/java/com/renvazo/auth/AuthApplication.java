/*
 * Boots the Spring application and, as a REST controller, exposes endpoints that empty the caches
 * behind the auth session handler: all of them, one by name, or one key within a named cache. It
 * also builds the Springfox Swagger 2 documentation. The Docket covers the base and additional
 * packages, hides internal paths and attaches a header-based "authToken" key to operations. The
 * header name comes from the authorization properties through init(). api() depends on that field
 * already being set, which holds because Spring runs this bean's @PostConstruct hook before
 * calling its factory methods.
 */
package com.renvazo.auth;

import com.google.common.base.Predicates;
import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.CacheImpl;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.util.DocketUtil;
import com.renvazo.core.configuration.SwaggerGlobalParameters;
import com.renvazo.core.model.SwaggerGlobalParameter;
import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.yaml.YamlPropertySourceFactory;

import io.jsonwebtoken.lang.Assert;
import io.swagger.annotations.Api;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Parameter;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.RequestHandlerCombiner;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Auth microservice holds the api's specific to Auth operations.
 */
@EnableSwagger2
@SpringBootApplication(scanBasePackages = "com.renvazo,${spring.additionalPackages.scan}")
@EnableJpaRepositories(basePackages="com.renvazo.auth.repository")
@PropertySource(value="swagger-docs.yml", factory = YamlPropertySourceFactory.class)
@RestController
@SwaggerDefinition(
		info = @Info(title = "Authorization Microservice", version = "v8.8.0", description = "Using Authorization service api, you can "))
@Api(value = "AuthApplication", tags = { "AuthApplication" }) 
public class AuthApplication {

	// Its enabled flag decides in api() whether globalQueryParams() contributes anything; its
	// parameter list feeds that method.
	@Autowired
	private SwaggerGlobalParameters globalParamProps;
	
	// Request header that carries the token in the Swagger security scheme; null until init()
	// runs, and read only by apiKey().
	private String authHeader; 
	
	@Autowired
	private AuthCommonServices authCommonServices;
	
	@Autowired
	private AuthorizationProperties authorizationProps;
	
	// The same property is appended to the component scan above and handed to DocketUtil, so
	// controllers in those packages are documented together with the com.renvazo ones.
	@Value("${spring.additionalPackages.scan}")
	private String additionalPackages;
	
	//Set header name from authorization property file.
	@PostConstruct
	void init() {   
	    // A missing properties bean stops startup here rather than leaving the security scheme
	    // with a null header name.
	    Assert.notNull(authorizationProps, "authorizationProps must not be null"); 
	    authHeader = authorizationProps.getAuthHeader();
	}
	
	public static void main(String[] args) {
		SpringApplication.run(AuthApplication.class, args);
	}

	// Returning the handler list unchanged keeps every request handler as its own entry, instead
	// of letting Springfox merge handlers that share a path.
	@Bean
	public RequestHandlerCombiner disableRequestHandlerCombiner() {
		return requestHandlers -> requestHandlers;
	};

	@Bean
	public Docket api() {
		// Every documented operation is declared as producing JSON only.
		Set<String> contentType = new HashSet<String>();
		contentType.add("application/json");
		List<Parameter> parameterBuilders= new ArrayList<>();
		// When disabled, the list stays empty and the Docket gets no global operation parameters.
		if (globalParamProps.isEnabled()) {
			parameterBuilders.addAll(globalQueryParams());
		} 
		// The regex is matched against the whole path, and only the first alternative has a ".*"
		// prefix: "/x/getTestTokens" is hidden, but "/cache/clear" and "/releaseDefinition" are
		// hidden only as exact paths, so "/v1/cache/clear" would still appear.
		return new Docket(DocumentationType.SWAGGER_2).select()
				.apis(DocketUtil.getPredicateForBasePackageAndAdditionalPackages("com.renvazo",additionalPackages))
				.paths(Predicates.not(
		                PathSelectors.regex(".*\\/getTestTokens" + 
		                                    "|\\/cache\\/clear"+
		                                    "|\\/releaseDefinition"))).build().produces(contentType).apiInfo(apiInfo()).useDefaultResponseMessages(false)
				.securitySchemes(newArrayList(apiKey())).apiInfo(apiInfo()).securityContexts(newArrayList(securityContext())).globalOperationParameters(parameterBuilders);
	}

	private ApiKey apiKey() {
		// The name "authToken" must equal the one in defaultAuth()'s SecurityReference so the
		// security context resolves to this key; "header" makes Swagger send it in the authHeader
		// request header.
		return new ApiKey("authToken", authHeader, "header");
	}
	
	// Wraps one element in a mutable list for the Docket's list-typed setters.
	private static <T> List<T> newArrayList(T input) {
	    List<T> list = new ArrayList<T>();
	    list.add(input);
	    return list;
	}

	private static SecurityContext securityContext() {
		// The token requirement applies to every path except those containing "/sessions", e.g.
		// "/auth/sessions/123" is documented without the key.
		return SecurityContext.builder().securityReferences(defaultAuth())
				.forPaths(Predicates.not(PathSelectors.regex(".*/sessions/*.*"))).build();
	}

	private static List<SecurityReference> defaultAuth() {
		// The reference carries an empty scope array, so the key is required with no OAuth scopes.
		return newArrayList(new SecurityReference("authToken", new ArrayList<>().toArray(new AuthorizationScope[0])));
	}
	
	
	
	private static ApiInfo apiInfo() {
		return new ApiInfo("Authorization Services",
				"The Authorization microservice (\"Authorization\") validates both a logged in user and the roles and privileges of that user under a store or business. Authorization provides the capability to validate and grant permission to users for access and use of Renvazo Commerce (Commerce) resources. <ul><li><b>Authentication</b>: Creating and managing the session of the authenticated user.</li> <li><b>Authorization</b>: controls what the user can do after successful authentication. For example, User A is authorized to access, edit or delete products in Catalog.</li></ul>Authorization creates and manages the session for authenticated users and creates session IDs and JWT tokens, which has the set of roles and privileges associated with the user. Any guest user or a registered user with a valid user ID can  be associated with an available role and is allowed to access the other services only based on the privileges associated with the assigned role. As part of Renvazo's security best practices, services cannot be invoked without being authenticated by the Authorization microservice.",
				"8.8.0", null, null, null, null, Collections.emptyList());
	}

	@GetMapping("/cache/clear")
	public String cacheClear(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		// Clears every cache listed by CacheImpl.cacheNames() and replies with the fixed success
		// text.
		authCommonServices.getAuthSessionHandler().getCacheImpl().clearCache(CacheImpl.cacheNames());
		return AuthResponseCodes.CLEAR_CACHE_SUCCESS;
	}

	// All three handlers share "/cache/clear"; Spring picks the one whose params condition
	// matches, preferring the most specific, so "?cacheName=a&cacheKey=b" reaches the key variant
	// and a bare call reaches cacheClear.
	@GetMapping(value = "/cache/clear", params = { "cacheName" })
	public String cacheClearByName(@RequestParam(value = "cacheName", required = true) String cacheName) {
		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCache(cacheName);
		return AuthResponseCodes.CLEAR_CACHE_SUCCESS;
	}
	
	@GetMapping(value = "/cache/clear", params = { "cacheName","cacheKey" })
	public String cacheClearByNameAndKey(
			@RequestParam(value = "cacheName", required = true) String cacheName,
			@RequestParam(value = "cacheKey", required = true) String cacheKey) {
		authCommonServices.getAuthSessionHandler().getCacheImpl().deleteCacheWithKey(cacheName, cacheKey);
		return AuthResponseCodes.CLEAR_CACHE_SUCCESS;
	}
	
	private List<Parameter> globalQueryParams(){
		List<Parameter> parameterBuilders= new ArrayList<>();
		Iterator<SwaggerGlobalParameter> iterator = null;
		SwaggerGlobalParameter globalParameter = null;
		ParameterBuilder tokenPar = null;
		
		// Each configured entry becomes one Parameter, built in iteration order; with no entries
		// the returned list is empty.
		if(globalParamProps != null && !globalParamProps.getParameters().isEmpty()) {
			iterator = globalParamProps.getParameters().iterator();
			while(iterator.hasNext()) {
				globalParameter = iterator.next();
				tokenPar = new ParameterBuilder();
				parameterBuilders.add(tokenPar.name(globalParameter.getParameterName())
						.description(globalParameter.getDescription())
						.modelRef(new ModelRef(globalParameter.getDataType()))
						.parameterType(globalParameter.getParameterType())
						.required(globalParameter.isRequired())
						.build());
			}
		}
		return parameterBuilders;
	}
}
