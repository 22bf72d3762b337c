/*
 * Holds two integer resource identifiers in mutable public static fields.
 */
package download;

public abstract class StringResourceIds {
    public static int stringResourceOne = 2132082952;
    public static int stringResourceTwo = 2132083007;
}
