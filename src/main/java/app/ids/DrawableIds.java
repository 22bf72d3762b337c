/*
 * Holds four public static int fields that are not final, in ascending order of value.
 */
package app.ids;

public abstract class DrawableIds
{

    public static int id1 = 2131231639;
    public static int id2 = 2131231643;
    public static int id3 = 2131231644;
    public static int id4 = 2131231645;
}
