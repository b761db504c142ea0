package com.renvazo.auth.helper.search;

import org.springframework.data.domain.Sort;

/**
 * Turns the sort parameter of the list requests, "property,DIRECTION" (for example "userId,ASC"),
 * into a Sort.
 */
public final class SortUtil {

	private SortUtil() {}

	/**
	 * Null or blank gives an unsorted Sort. A missing direction sorts ascending; a direction other
	 * than ASC or DESC (any case) throws IllegalArgumentException.
	 */
	public static Sort buildSort(String sort) {
		if (sort == null || sort.trim().isEmpty()) {
			return Sort.unsorted();
		}
		String[] propertyAndDirection = sort.split(",");
		String property = propertyAndDirection[0].trim();
		if (property.isEmpty()) {
			return Sort.unsorted();
		}
		Sort.Direction direction = Sort.Direction.ASC;
		if (propertyAndDirection.length > 1 && !propertyAndDirection[1].trim().isEmpty()) {
			direction = Sort.Direction.fromString(propertyAndDirection[1].trim());
		}
		return Sort.by(direction, property);
	}

}
