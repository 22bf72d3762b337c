/*
 * Holds two theme resource ids as mutable static ints that other code can read or reassign.
 */
package app.setup;

public abstract class ResourceIds {
    public static int primaryThemeResId = 2132082737;
    public static int secondaryThemeResId = 2132083377;
}
