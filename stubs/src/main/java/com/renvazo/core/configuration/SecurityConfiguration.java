/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.configuration;

import com.renvazo.core.auth.AuthTokenFilter;
import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.core.properties.AuthorizationProperties;

import io.jsonwebtoken.SigningKeyResolver;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Web security: CSRF off, every request permitted at the HTTP level (the controllers check with
 * @PreAuthorize), anonymous authentication on, so that a failed check raises AccessDeniedException,
 * and the AuthTokenFilter that authenticates the session JWT of the request. Each
 * CustomSecurityConfigurer bean then adds its own settings.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfiguration {

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http, SigningKeyResolver signingKeyResolver,
			AuthorizationProperties authorizationProperties, List<CustomSecurityConfigurer> customSecurityConfigurers)
			throws Exception {
		http.csrf().disable()
				.authorizeRequests().anyRequest().permitAll()
				.and().anonymous()
				.and().addFilterBefore(new AuthTokenFilter(signingKeyResolver, authorizationProperties),
						UsernamePasswordAuthenticationFilter.class);
		for (CustomSecurityConfigurer customSecurityConfigurer : customSecurityConfigurers) {
			customSecurityConfigurer.customConfigure(http);
		}
		return http.build();
	}
}
