/*
 * Holds twenty-three public static int fields, id1 to id23, whose values rise with the field
 * number but not by even steps. The fields are not final, so an assignment anywhere changes the
 * value that every reader sees.
 */
package app.ids;

public abstract class StyleIds
{

    public static int id1 = 2132083080;
    public static int id2 = 2132083535;
    public static int id3 = 2132083537;
    public static int id4 = 2132083539;
    public static int id5 = 2132083540;
    public static int id6 = 2132083541;
    public static int id7 = 2132083542;
    public static int id8 = 2132083649;
    public static int id9 = 2132083650;
    public static int id10 = 2132083651;
    public static int id11 = 2132083697;
    public static int id12 = 2132083709;
    public static int id13 = 2132083710;
    public static int id14 = 2132083735;
    public static int id15 = 2132083736;
    public static int id16 = 2132083738;
    public static int id17 = 2132083739;
    public static int id18 = 2132083740;
    public static int id19 = 2132083741;
    public static int id20 = 2132083742;
    public static int id21 = 2132083743;
    public static int id22 = 2132083744;
    public static int id23 = 2132083779;
}
