/*
 * Slices lists by start index and count with lenient bounds, and tests collections and maps for
 * null or empty.
 */
package app.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class CollectionUtils {

    public static <T> List<T> take(List<T> list, Integer numberOfItems) {
        return slice(list, numberOfItems, null);
    }

    public static <T> List<T> slice(List<T> list, Integer numberOfItems, Integer startIndex) {
        if (startIndex == null || startIndex < 0) {
            startIndex = 0;
        }

        if (list == null || list.isEmpty() || startIndex >= list.size()) {
            return Collections.emptyList();
        }

        // A null count means "everything from startIndex on"
        if (numberOfItems != null && numberOfItems < 1) {
            return Collections.emptyList();
        }

        // The whole range was asked for, so the caller's list itself is returned rather than a
        // sub-list.
        if (startIndex == 0 && (numberOfItems == null || numberOfItems >= list.size())) {
            return list;
        }

        // Returns a subList view backed by the input list, with the end clamped to the size.
        // Example: size 5, count 2, start 3 gives subList(3, 5).
        return list.subList(startIndex, (numberOfItems == null) ? list.size() : Math.min(list.size(), startIndex + numberOfItems));
    }


    public static boolean isNullOrEmpty(final Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
