/*
 * Holds two item-count limits for browse queries: 2 each when enabled, otherwise 15 and 10 (the
 * starting values, since enabled starts false). setEnabled recomputes both limits.
 */
package media.browse;

public abstract class BrowseLimits {

    private static boolean enabled;

    private static int limit = enabled ? 2 : 15;
    private static int fallbackLimit = enabled ? 2 : 10;

    public static final int getLimit() {
        return limit;
    }

    public static final int getFallbackLimit() {
        return fallbackLimit;
    }

    public static final void setEnabled(final boolean value) {
        enabled = value;
        limit = enabled ? 2 : 15;
        fallbackLimit = enabled ? 2 : 10;
    }

}
