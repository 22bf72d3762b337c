/*
 * Compares boxed integers, treating null on either side as not greater, so callers need no null
 * checks.
 */
package app.util;

public abstract class NumberUtils {

    public static final boolean isGreaterThan(Integer first, Integer second) {
        //noinspection ConstantConditions
        return (first != null && second != null && first.compareTo(second) > 0);
    }

}
