/*
 * Holds thirteen public static int fields, id1 to id13, whose values rise with the field number.
 * None of them is final, so any code can reassign them, and the abstract class is not instantiated
 * directly.
 */
package app.ids;

public abstract class StringIds
{

    public static int id1 = 2131624250;
    public static int id2 = 2131624256;
    public static int id3 = 2131624257;
    public static int id4 = 2131624272;
    public static int id5 = 2131624273;
    public static int id6 = 2131624274;
    public static int id7 = 2131624275;
    public static int id8 = 2131624276;
    public static int id9 = 2131624277;
    public static int id10 = 2131624278;
    public static int id11 = 2131624279;
    public static int id12 = 2131624280;
    public static int id13 = 2131624281;
}
