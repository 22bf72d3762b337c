/*
 * Holds twenty-six public static int fields, id1 to id26, with values that rise as the number
 * rises. They are non-final statics on an abstract class, so they are read, and may be
 * overwritten, without any instance, and every reader shares the one current value.
 */
package app.ids;

public abstract class ViewIds
{
    public static int id1 = 2131427462;
    public static int id2 = 2131427463;
    public static int id3 = 2131427465;
    public static int id4 = 2131427601;
    public static int id5 = 2131427687;
    public static int id6 = 2131427688;
    public static int id7 = 2131427820;
    public static int id8 = 2131427823;
    public static int id9 = 2131427824;
    public static int id10 = 2131427861;
    public static int id11 = 2131427862;
    public static int id12 = 2131427863;
    public static int id13 = 2131427994;
    public static int id14 = 2131428458;
    public static int id15 = 2131428587;
    public static int id16 = 2131428590;
    public static int id17 = 2131428591;
    public static int id18 = 2131428646;
    public static int id19 = 2131428677;
    public static int id20 = 2131428678;
    public static int id21 = 2131428685;
    public static int id22 = 2131428686;
    public static int id23 = 2131428687;
    public static int id24 = 2131428688;
    public static int id25 = 2131428689;
    public static int id26 = 2131428690;

}
