/*
 * String helpers where null counts as empty; isNotEmpty and hasLength give the same answer for
 * every input, and LINE_SEPARATOR falls back to a newline.
 */
package app.util2;

public final class StringUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private StringUtils() {}

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean hasLength(String s) {
        return s != null && s.length() > 0;
    }
}
