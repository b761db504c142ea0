/*
 * Turns a comma-separated filter string into search criteria and applies them as JPA Criteria
 * predicates, with offset and limit paging. getSearchCriteria parses the text. searchEntities then
 * ANDs one predicate per criterion onto an always-true conjunction, in one overload also adds a
 * collection-id restriction whose path depends on the entity class, and runs the query. The caller
 * builds the Root and CriteriaQuery; searchEntities sets the query's where clause, replacing any
 * earlier restriction.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.entities.UserAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public final class SearchUtil extends QueryDSLSearchUtil {

	/**
	 * Association name used as the middle path segment in the collection-id filters below.
	 */
	private static final String COLLECTION = "collection";

	private SearchUtil() {
		// SearchUtil
	}

	public static List<SearchCriteria> getSearchCriteria(String filter) {

		List<SearchCriteria> params = new ArrayList<>();

		// A null filter yields an empty list, so the search adds no conditions.
		if (filter != null) {

			// Each match is a key, one of three operators, and a value that ends at the next comma
			// and may hold one pipe; the appended comma lets the last term match too. Example:
			// "name:ab|cd,age>5" gives (name, :, ab|cd) and (age, >, 5).
			Pattern pattern = Pattern.compile("([\\w.%+-]+)(:|<|>)([^,|]*\\|?[^,|]*),");
			Matcher matcher = pattern.matcher(filter + ",");
			while (matcher.find()) {
				params.add(new SearchCriteria(matcher.group(1), matcher.group(2), matcher.group(3)));
			}

		}

		return params;
	}

	public static <T> List<T> searchEntities(List<SearchCriteria> params, int offset, int limit,
			EntityManager entityManager, Root<T> root, CriteriaQuery<T> query) {

		CriteriaBuilder builder = entityManager.getCriteriaBuilder();

		// The conjunction starts as true, so an empty criteria list returns every row within the
		// page.
		Predicate predicate = builder.conjunction();

		predicate = generatePredicateForGeneralParams(params, root, builder, predicate);

		query.where(predicate);

		// offset is the index of the first row returned and limit the maximum row count.
		return entityManager.createQuery(query).setMaxResults(limit).setFirstResult(offset).getResultList();
	}

	public static <T> List<T> searchEntities(List<SearchCriteria> params, long collectionId, int offset, int limit,
			EntityManager entityManager, Root<T> root, CriteriaQuery<T> query) {

		CriteriaBuilder builder = entityManager.getCriteriaBuilder();

		Predicate predicate = builder.conjunction();

		predicate = generatePredicateForGeneralParams(params, root, builder, predicate);

		// Compares the exact class, so a subclass falls through to the default collection.id path.
		if (root.getJavaType() == DynamicPrivilege.class) {
			predicate = builder.and(predicate,
					builder.equal(root.get("privilegeSet").get(COLLECTION).get("id"), collectionId));
		} else if (root.getJavaType() == GroupAttribute.class) {
			predicate = builder.and(predicate,
					builder.equal(root.get("authGroup").get(COLLECTION).get("id"), collectionId));
		} else if (root.getJavaType() == UserAttribute.class) {
			predicate = builder.and(predicate,
					builder.equal(root.get("authGroup").get(COLLECTION).get("id"), collectionId));
		} else if (root.getJavaType() == Role.class) {
			// Role keeps the collection id as a plain attribute rather than a joined association.
			predicate = builder.and(predicate, builder.equal(root.get("collectionId"), collectionId));
		} else {
			predicate = builder.and(predicate, builder.equal(root.get(COLLECTION).get("id"), collectionId));
		}

		query.where(predicate);

		return entityManager.createQuery(query).setMaxResults(limit).setFirstResult(offset).getResultList();
	}

	public static <T> Predicate generatePredicateForGeneralParams(List<SearchCriteria> params, Root<T> root,
			CriteriaBuilder builder, Predicate predicate) {

		for (SearchCriteria param : params) {
			// Both ">" and "<" are inclusive bounds, compared against the value's string form.
			if (">".equalsIgnoreCase(param.getOperation())) {
				predicate = builder.and(predicate, builder.greaterThanOrEqualTo(root.get(param.getKey()),
						param.getValue().toString()));
			} else if ("<".equalsIgnoreCase(param.getOperation())) {
				predicate = builder.and(predicate,
						builder.lessThanOrEqualTo(root.get(param.getKey()), param.getValue().toString()));
			} else if (":".equalsIgnoreCase(param.getOperation())) {
				// The attribute's Java type picks the matching mode: String attributes get
				// substring matching and all others get equality.
				if (root.get(param.getKey()).getJavaType() == String.class) {
					predicate = getPredicateForStringParam(builder, root, predicate, param);
				} else {
					predicate = getPredicateForNumericalParam(builder, root, predicate, param);
				}
			}
		}

		return predicate;

	}

	public static <T> Predicate getPredicateForNumericalParam(CriteriaBuilder builder, Root<T> root, Predicate predicate,
			SearchCriteria param) {

		if (param.getValue() != null && param.getValue().toString().split("\\|") != null
				&& param.getValue().toString().split("\\|").length > 0) {

			// The disjunction starts as false and each pipe-separated piece is ORed onto it: "3|7"
			// becomes "3|7|", giving key = 3 OR key = 7. An empty value finds no pieces, so the
			// false disjunction makes the whole search match nothing.
			Predicate tempPredicate = builder.disjunction();

			Pattern pattern = Pattern.compile("([^|]+?)\\|");
			Matcher matcher = pattern.matcher(param.getValue() + "|");
			while (matcher.find()) {
				tempPredicate = builder.or(tempPredicate,
						builder.equal(root.get(param.getKey()), matcher.group(1)));
			}
			predicate = builder.and(predicate, tempPredicate);

		}

		return predicate;
	}

	public static <T> Predicate getPredicateForStringParam(CriteriaBuilder builder, Root<T> root, Predicate predicate,
			SearchCriteria param) {
		if (param.getValue() != null && param.getValue().toString().split("\\|") != null
				&& param.getValue().toString().split("\\|").length > 0) {

			Predicate tempPredicate = builder.disjunction();

			Pattern pattern = Pattern.compile("([^|]+?)\\|");
			Matcher matcher = pattern.matcher(param.getValue() + "|");
			while (matcher.find()) {
				// Each piece is wrapped in % on both sides, so "ab|cd" becomes key like %ab% OR
				// key like %cd%.
				tempPredicate = builder.or(tempPredicate,
						builder.like(root.get(param.getKey()), "%" + matcher.group(1) + "%"));
			}
			predicate = builder.and(predicate, tempPredicate);

		}

		return predicate;
	}

}
