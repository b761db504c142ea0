/*
 * Small generic collection helpers that subclasses inherit through the protected constructor and
 * protected static methods.
 */
package com.renvazo.auth.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JavaCollectionUtil {

	protected JavaCollectionUtil() {}
	
	protected static <T> Set<T> getNewSet() {
		return new HashSet<>();
	}

	protected static <T> List<T> getNewList() {
		return new ArrayList<>();
	}

	protected static <K, V> boolean hasSingleKey(Map<K, V> map, K key) {
		boolean hasKey = map.containsKey(key);
		// True only when the map's sole key is the given key: {a=1} with a gives true, while {a=1,
		// b=2} or {b=1} give false.
		return !map.isEmpty() && map.size() == 1 && hasKey;
	}

	protected static <T> List<T> convertToList(Collection<T> collection) {
		List<T> newList = getNewList();
		// The result is a new ArrayList, so changing it leaves the source collection untouched.
		newList.addAll(collection);
		return newList;
	}
}
