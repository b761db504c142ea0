/*
 * Turns a comma-separated text filter into the textual expression form read by
 * EcomPredicatesBuilder, then runs it as a QueryDSL predicate through a QuerydslPredicateExecutor
 * with a page request. Each clause is split on ':', '<' or '>'. Comparisons are copied as written.
 * A ':' clause expands its '|'-separated values into an OR group, whose form depends on the Java
 * type of the named attribute as read from a JPA Criteria root. Converted clauses are joined with
 * AND, and the search methods then AND the result with a collection and business restriction.
 */
package com.renvazo.auth.util;

import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;

public class QueryDSLSearchUtil {

	/**
	 * Minimum number of pieces a split clause must yield, namely key and value; clauses with fewer
	 * pieces are dropped.
	 */
	private static final int SEARCH_OPERANT_COUNT = 2;
	
	// search key index inside the string search filter
	protected static final int SEARCH_KEY_INDEX = 1;
	// search operation index inside the string search filter
	protected static final int SEARCH_OPERATION_INDEX = 2;
	// search values index inside the string search filter
	protected static final int SEARCH_VALUES_INDEX = 3;
	
	// each whole value between the '|' separators; a '"' would end the quoted LIKE text
	private static final String VALUE_PATTERN = "([^|\"]+?)\\|";
	
	protected static final String GREATER_THAN_OPERATION = ">";
	protected static final String LESSER_THAN_OPERATION = "<";
	protected static final String EQUAL_OPERATION = ":";
	
	protected QueryDSLSearchUtil() {}
	
	/**
	 * A null or empty filter gives "". Example: 'age>30,name:ann|bob', where name is a String
	 * attribute, becomes 'age>30 AND (name LIKE "%ann%" OR name LIKE "%bob%")'. When no clause
	 * converts, the original filter comes back unchanged. The Criteria root is built only to look
	 * up attribute types.
	 */
	public static <T> String convertFilter(String filter, EntityManager entityManager, Class<T> entityType) {
		
		if(filter != null && !filter.isEmpty()) {
			CriteriaBuilder builder = entityManager.getCriteriaBuilder();
			CriteriaQuery<T> query = builder.createQuery(entityType);
			Root<T> root = query.from(entityType);
			
			String[] searchOptions = filter.split(",");
			StringBuilder newFilter = null;
			if(searchOptions != null && searchOptions.length > 0) {
				for(String searchKeyValuesAndOperation : searchOptions) {
					newFilter = convertFilter(root, newFilter, searchKeyValuesAndOperation);
				}
			}
			
			if(newFilter != null) {
				return newFilter.toString();
			}
		} else {
			return "";
		}
		return filter;
	}

	/**
	 * Operations are tested in a fixed order: ':' first, then '<', then '>'. So a clause holding
	 * both ':' and '<' is treated as equality. Only the pieces at index 0 and 1 are used, so
	 * 'a:b:c' keeps value 'b'. A clause with no value, such as 'name:', splits to one piece and is
	 * skipped.
	 */
	private static <T> StringBuilder convertFilter(Root<T> root, StringBuilder newFilter, String searchKeyValuesAndOperation) {
		String[] keyAndValues;
		// handle for equal search
		if (searchKeyValuesAndOperation.contains(EQUAL_OPERATION)) {
			keyAndValues = searchKeyValuesAndOperation.split(EQUAL_OPERATION);
			if(keyAndValues != null && keyAndValues.length >= SEARCH_OPERANT_COUNT) {
				newFilter = convertFilter(root, newFilter, EQUAL_OPERATION, keyAndValues[1], keyAndValues[0]);
			}
		}

		// handle for lesser than search
		else if (searchKeyValuesAndOperation.contains(LESSER_THAN_OPERATION)) {
			keyAndValues = searchKeyValuesAndOperation.split(LESSER_THAN_OPERATION);
			if(keyAndValues != null && keyAndValues.length >= SEARCH_OPERANT_COUNT) {
				newFilter = convertFilter(root, newFilter, LESSER_THAN_OPERATION, keyAndValues[1], keyAndValues[0]);
			}
		}

		// handle for greater than search
		else if (searchKeyValuesAndOperation.contains(GREATER_THAN_OPERATION)) {
			keyAndValues = searchKeyValuesAndOperation.split(GREATER_THAN_OPERATION);
			if(keyAndValues != null && keyAndValues.length >= SEARCH_OPERANT_COUNT) {
				newFilter = convertFilter(root, newFilter, GREATER_THAN_OPERATION, keyAndValues[1], keyAndValues[0]);
			}
		}
		return newFilter;
	}

	/**
	 * Routes comparisons to the plain key-operation-value path. Equality goes to the multi-value
	 * path, which needs the root to read attribute types.
	 */
	private static <T> StringBuilder convertFilter(Root<T> root, StringBuilder newFilter, String filterOperation,
			String value, String filterKey) {
		switch (filterOperation) {
			case GREATER_THAN_OPERATION:
				newFilter = convertFilter(newFilter, filterOperation, value, filterKey);
				break;
			case LESSER_THAN_OPERATION:
				newFilter = convertFilter(newFilter, filterOperation, value, filterKey);
				break;
			case EQUAL_OPERATION:
				newFilter = convertFilter(root, newFilter, value, filterKey);
				break;
		}
		return newFilter;
	}

	/**
	 * Writes the clause unchanged; for example, 'age', '>' and '30' give 'age>30'. It is prefixed
	 * with ' AND ' unless it is the first clause.
	 */
	private static StringBuilder convertFilter(StringBuilder newFilter, String filterOperation, String value,
			String filterKey) {
		if(newFilter == null) {
			newFilter = new StringBuilder("" + filterKey + filterOperation + value);
		} else {
			newFilter.append(" AND " + filterKey + filterOperation + value);
		}
		return newFilter;
	}

	/**
	 * A '|' is appended to the values so that VALUE_PATTERN also matches the last one. Empty
	 * segments, as in 'a||b', are not matched. Each found value is added to one parenthesised OR
	 * group, which is closed here. The group is appended bare when it is the first clause, and
	 * after ' AND ' otherwise.
	 */
	private static <T> StringBuilder convertFilter(Root<T> root, StringBuilder newFilter, String values,
			String filterKey) {
		StringBuilder multipleValueFilter;
		if(newFilter == null) {
			newFilter = new StringBuilder("");
			Pattern pattern = Pattern.compile(VALUE_PATTERN);
			Matcher matcher = pattern.matcher(values + "|");
			multipleValueFilter = null;
			while (matcher.find()) {
				// Group 1 is the pattern's only capture group: the value without its trailing
				// separator.
				String value = matcher.group(SEARCH_KEY_INDEX);
				multipleValueFilter = convertFilter(root, filterKey, multipleValueFilter, value);
			}
			
			if(multipleValueFilter != null) {
				multipleValueFilter.append(")");
				newFilter.append(multipleValueFilter);
			}
		} else {
			Pattern pattern = Pattern.compile(VALUE_PATTERN);
			Matcher matcher = pattern.matcher(values + "|");
			multipleValueFilter = null;
			while (matcher.find()) {
				String value = matcher.group(SEARCH_KEY_INDEX);
				multipleValueFilter = convertFilter(root, filterKey, multipleValueFilter, value);
			}
			
			if(multipleValueFilter != null) {
				multipleValueFilter.append(")");
				newFilter.append(" AND " + multipleValueFilter);
			}
		}
		return newFilter;
	}

	/**
	 * Uses the attribute's Java type: String attributes get a substring LIKE, and other types get
	 * an exact '='. Example: key 'id' with values 4 then 9 gives '(id=4 OR id=9', and the caller
	 * adds the closing bracket. root.get throws IllegalArgumentException when the entity has no
	 * attribute of that name.
	 */
	private static <T> StringBuilder convertFilter(Root<T> root, String filterKey, StringBuilder multipleValueFilter,
			String value) {
		if(root.get(filterKey).getJavaType() == String.class) {
			if(multipleValueFilter == null) {
				multipleValueFilter = new StringBuilder("(" + filterKey + " LIKE \"%" + value + "%\"");
			} else {
				multipleValueFilter.append(" OR " + filterKey + " LIKE \"%" + value + "%\"");
			}
		} else {
			if(multipleValueFilter == null) {
				multipleValueFilter = new StringBuilder("(" + filterKey + "=" + value);
			} else {
				multipleValueFilter.append(" OR " + filterKey + "=" + value);
			}
		}
		return multipleValueFilter;
	}
	
	/**
	 * Example: collection 3 and business 7 give 'collectionId = 3 AND (businessId = 0 OR
	 * businessId = 7)'. A null, zero or negative business id leaves only the collection
	 * restriction. A non-empty converted filter is ANDed on. convertFilter turns a null filter
	 * into "", so isEmpty can be called on the result directly.
	 */
	public static <T>  Page<T> searchEntitiesByCollectionIdAndBusinessId(String filter,Long collectionId, Long businessId, PageRequest pageRequest,
			Class<T> entityType,QuerydslPredicateExecutor<T> repository, EntityManager entityManager) {
		filter = convertFilter(filter, entityManager, entityType);
		String restriction = "collectionId = " + collectionId;
		
		if (businessId != null && businessId > 0L) {
			// the business alternatives are grouped so the collection restriction applies to both
			restriction +=" AND (businessId = 0 OR businessId = " + businessId + ")";
		}
		Predicate predicate = new EcomPredicatesBuilder().entity(entityType).build(restriction);
		if (!filter.isEmpty()) {
			Predicate filterPredicate = new EcomPredicatesBuilder().entity(entityType).build(filter);
			predicate = ExpressionUtils.and(filterPredicate, predicate);
		}
		return repository.findAll(predicate, pageRequest);	
	}
	
	/**
	 * Unlike the collection search, a business id of 0 counts as valid here. With no valid
	 * business id and an empty filter, the plain paging repository returns every row. Otherwise
	 * the predicate is the business restriction, the filter, or both ANDed together.
	 */
	public static <T, I>  Page<T> searchEntitiesByBusinessId(String filter, Long businessId, PageRequest pageRequest,
			Class<T> entityType,QuerydslPredicateExecutor<T> repository, PagingAndSortingRepository<T, I> pagingRepository, EntityManager entityManager) {
		filter = convertFilter(filter, entityManager, entityType);
		boolean isValidBusinessId = businessId != null && businessId >= 0L;
		boolean isFilterEmpty = filter.isEmpty();
		Predicate predicate = null;
		if (isValidBusinessId) {
			predicate = new EcomPredicatesBuilder().entity(entityType).build("businessId = " + businessId);
		} else {
			if(isFilterEmpty) {
				return pagingRepository.findAll(pageRequest);
			}
		}
		if (!isFilterEmpty) {
			Predicate filterPredicate = new EcomPredicatesBuilder().entity(entityType).build(filter);
			predicate = predicate == null ? filterPredicate : ExpressionUtils.and(filterPredicate, predicate);
		}
		return repository.findAll(predicate, pageRequest);
	}
}
