/*
 * Holds two color resource ids as non-final static int fields.
 */
package ads2;

/**
 * Color resource ids.
 */
public abstract class ColorResources {
    public static int colorAdBackground         = 0x7f050002;
    public static int colorAdProgress           = 0x7f050003;
}
