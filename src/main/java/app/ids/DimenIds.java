/*
 * Holds two public static int fields that are not final, in ascending order of value.
 */
package app.ids;

public abstract class DimenIds {
    public static int id1 = 2131166352;
    public static int id2 = 2131166353;
}
