/*
 * Holds three public static int fields that are not final, listed in ascending order of value.
 */
package app.ids;

public abstract class ColorIds
{
    public static int id1 = 2131100571;
    public static int id2 = 2131100573;
    public static int id3 = 2131100575;

}
