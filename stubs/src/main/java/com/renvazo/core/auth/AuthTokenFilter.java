/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.util.AuthTokenUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.SigningKeyResolver;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Reads the session JWT from the header named by renvazo.authorization.authHeader, verifies it and
 * puts the AuthenticationToken rebuilt from its claims into the security context. A missing,
 * expired, forged or malformed token leaves the request unauthenticated (anonymous). It is added to
 * the security filter chain only, not registered as a servlet filter.
 */
public class AuthTokenFilter extends OncePerRequestFilter {

	private static final Logger LOG = LoggerFactory.getLogger(AuthTokenFilter.class);

	private final SigningKeyResolver signingKeyResolver;

	private final AuthorizationProperties authorizationProperties;

	public AuthTokenFilter(SigningKeyResolver signingKeyResolver, AuthorizationProperties authorizationProperties) {
		this.signingKeyResolver = signingKeyResolver;
		this.authorizationProperties = authorizationProperties;
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String token = request.getHeader(authorizationProperties.getAuthHeader());
		if (StringUtils.hasText(token)) {
			try {
				Claims claims = AuthTokenUtil.getClaimsFromToken(token, signingKeyResolver);
				AuthenticationToken authentication = AuthTokenUtil.getAuthenticationTokenForClaims(token, claims,
						authorizationProperties);
				SecurityContext context = SecurityContextHolder.createEmptyContext();
				context.setAuthentication(authentication);
				SecurityContextHolder.setContext(context);
			} catch (RuntimeException invalidToken) {
				LOG.debug("AuthTokenFilter: the {} header holds no valid token: {}", authorizationProperties.getAuthHeader(),
						invalidToken.getMessage());
			}
		}
		chain.doFilter(request, response);
	}
}
