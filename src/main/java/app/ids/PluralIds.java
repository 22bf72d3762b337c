/*
 * Holds two public static int fields that are not final, in ascending order of value.
 */
package app.ids;

public abstract class PluralIds
{
    public static int id1 = 2132149706;
    public static int id2 = 2132149752;
}
