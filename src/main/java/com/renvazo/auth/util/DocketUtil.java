/*
 * Builds Springfox request-handler selectors that match a base package plus any packages listed in
 * a comma-separated string, joining them with Guava OR predicates.
 */
package com.renvazo.auth.util;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Arrays;
import java.util.List;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.RequestHandlerSelectors;

public final class DocketUtil {
	
	/**
	 * Matches a comma together with the whitespace around it, so "a.b , c.d" splits into "a.b" and
	 * "c.d".
	 */
	private static final String COMMA_DELIMITER_REGEX = "\\s*,\\s*";

	private DocketUtil() {}

	public static Predicate<RequestHandler> getAdditionalPackagesPredicates(Predicate<RequestHandler> packagePredicates,
			String additionalPackages) {
		List<String> additionalPackagesList = splitCommaSepratedString(additionalPackages);
		// The splitter returns null for a null or blank input, so the null check is needed before
		// iterating.
		if (additionalPackagesList != null && !additionalPackagesList.isEmpty()) {
			for (String additionalPackage : additionalPackagesList) {
				// Each package is ORed onto the accumulated predicate, so a handler is selected if
				// it lies in any one of the packages.
				packagePredicates = Predicates.or(packagePredicates,
						RequestHandlerSelectors.basePackage(additionalPackage));
			}
		}
		return packagePredicates;
	}
	
	public static List<String> splitCommaSepratedString(String commaSepratedString) {
		// A null or blank input yields null rather than an empty list, and a non-null result is
		// the fixed-size list backed by the split array.
		List<String> toRet = null;
		if (commaSepratedString != null && !commaSepratedString.trim().isEmpty()) {
			toRet = Arrays.asList(commaSepratedString.trim().split(COMMA_DELIMITER_REGEX));
		}
		return toRet;
	}
	
	public static Predicate<RequestHandler> getPredicateForBasePackageAndAdditionalPackages(String basePackage,
			String additionalPackages) {
		Predicate<RequestHandler> packagePredicates = RequestHandlerSelectors.basePackage(basePackage);
		// This check does not trim, so a whitespace-only string gets through, but it then splits
		// to null and only the base package predicate remains.
		if (additionalPackages != null && !additionalPackages.isEmpty()) {
			packagePredicates = getAdditionalPackagesPredicates(packagePredicates, additionalPackages);
		}
		return packagePredicates;
	}
	
}
