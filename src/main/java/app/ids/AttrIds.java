/*
 * Holds one public static int field that is not final, so any code can reassign it.
 */
package app.ids;

public abstract class AttrIds
{
    public static int id1 = 2130968940;
}
