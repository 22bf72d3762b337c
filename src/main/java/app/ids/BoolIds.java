/*
 * Holds one public static int field that is not final, so it can be reassigned.
 */
package app.ids;

public abstract class BoolIds
{
    public static int id1 = 2131755012;

}
