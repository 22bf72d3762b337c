/*
 * Null-tolerant helpers that build new lists and maps from existing ones by filtering, mapping,
 * concatenating, copying or replacing elements through raw-typed Function and BiFunction
 * callbacks. A null input gives a new empty collection instead of an exception. The list and map
 * builders return a fresh ArrayList or HashMap, except emptyIfEmpty, which hands back a non-empty
 * input as is, and unmodifiableList, which wraps that same input.
 */
package app.util2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class to streamline common collection operations.
 * <p>
 * These is all about lambda methods. But without lambdas.
 */
public abstract class CollectionUtils {

	static final long[] EMPTY_LONG_ARRAY = new long[0];

	@NonNull
	public static List<?> replaceOrAppend(final Collection<?> list, final Object replacement,
																		final java.util.function.BiFunction filterFunction) {

		if (list == null) {
			return new ArrayList<>(0);
		}
		final List<Object> newList = new ArrayList<>(list);
		boolean replaced = false;
		// Every matching element is replaced, not just the first: for [1, 2, 1] with replacement 1
		// and an equality filter the result is [1, 2, 1] with both 1s swapped; with replacement 3
		// nothing matches and the result is [1, 2, 1, 3].
		for (int i = 0; i < newList.size(); i++) {
			final Object oldReplaceable = newList.get(i);
			// The filter receives the existing element first and the replacement second; its
			// result is cast to Boolean and unboxed, so a null return throws a
			// NullPointerException.
			final boolean isReplacedItem = (Boolean) filterFunction.apply(oldReplaceable, replacement);
			if (isReplacedItem) {
				newList.set(i, replacement);
				replaced = true;
			}
		}
		if (!replaced) {
			newList.add(replacement);
		}

		return newList;
	}

	@SuppressWarnings("rawtypes")
	@NonNull
	public static List concatNonEmpty(final List... list) {

		if (list == null || list.length == 0) {
			return new ArrayList<>();
		}

		final List concatenated = new ArrayList();

		// Both the outer array and each inner list are copied into a CopyOnWriteArrayList and
		// iterated from that copy; null or empty inner lists are skipped, so ([a], null, [], [b])
		// gives [a, b].
		final List readSafeValues = new CopyOnWriteArrayList(list);
		for (Object item : readSafeValues) {
			final List array = (List) item;
			if (isNotEmptyCollection(array)) {
				final List concurrentReadArray = new CopyOnWriteArrayList(array);
				for (Object enumeration : concurrentReadArray) {
					concatenated.add(enumeration);
				}
			}
		}

		return concatenated;
	}

	/**
	 * Shallow copies the list.
	 */
	@NonNull
	public static List copyOfList(final List list) {

		if (list == null) {
			return new ArrayList<>();
		}

		final List concurrentList = new CopyOnWriteArrayList(list);

		// Elements are shared with the source list, not cloned.
		final List copy = new ArrayList(concurrentList.size());

		for (Object item : concurrentList) {
			copy.add(item);
		}

		return copy;
	}

	@NonNull
	public static Map copyOfMap(final Map map) {

		if (map == null) {
			return new HashMap<>();
		}

		// readOnly objects
		final Map concurrentRead = Collections.synchronizedMap(map);

		// working objects
		final Map copy = new HashMap();

		// Keys and values are shared with the source map, not cloned.
		copy.putAll(concurrentRead);

		return copy;
	}

	@NonNull
	public static List emptyIfEmpty(final List list) {
		// An empty input is replaced by a new list, so callers never get back the same empty
		// instance they passed.
		return isEmptyCollection(list) ?
				new ArrayList() :
				list;
	}

	@NonNull
	public static List filterList(final Collection list, final java.util.function.Function filterFunction) {

		if (list == null) {
			return new ArrayList<>(0);
		}

		final List filteredList = new ArrayList<>(list.size());
		for (final Object option : list) {
			// Unboxing the filter's result means a null return throws a NullPointerException.
			final boolean enabled = (boolean) filterFunction.apply(option);
			if (enabled) {
				filteredList.add(option);
			}
		}
		return filteredList;
	}

	public static boolean isEmptyCollection(final Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmptyArray(final Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNotEmptyCollection(final Collection collection) {
		return !isEmptyCollection(collection);
	}

	public static boolean isNotEmptyArray(final Object[] array) {
		return !isEmptyArray(array);
	}

	@NonNull
	public static List mapList(final Collection list, final java.util.function.Function mapFunction) {

		if (list == null) {
			return new ArrayList<>(0);
		}

		final List newList = new ArrayList<>(list.size());
		for (final Object option : list) {
			newList.add(mapFunction.apply(option));
		}
		return newList;
	}

	/**
	 * A non-empty input is wrapped as a view rather than copied, so later changes to it show
	 * through the returned list.
	 */
	@NonNull
	public static List unmodifiableList(@Nullable final List list) {
		//noinspection unchecked
		return Collections.unmodifiableList(emptyIfEmpty(list));
	}

	/**
	 * <div class="ExternalClass7CFE8528CC894AFB90D758074AC940D8">
	 * returns its argument unchanged
	 * </div>
	 */
	private static final java.util.function.Function IDENTITY_FUNCTION = new java.util.function.Function() {

		@Override
		public Object apply(@NonNull final Object argument) {
			return argument;
		}
	};
}
