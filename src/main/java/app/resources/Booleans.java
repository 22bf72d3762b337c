package app.resources;

public abstract class Booleans {
    /**
     * The values are mostly consecutive, with gaps after bool5 (2132017156 to 2132017158) and
     * after bool10 (2132017162 to 2132017167).
     */
    public static int bool1 = 2132017152;
    public static int bool2 = 2132017153;
    public static int bool3 = 2132017154;
    public static int bool4 = 2132017155;
    public static int bool5 = 2132017156;
    public static int bool6 = 2132017158;
    public static int bool7 = 2132017159;
    public static int bool8 = 2132017160;
    public static int bool9 = 2132017161;
    public static int bool10 = 2132017162;
    public static int bool11 = 2132017167;
    public static int bool12 = 2132017168;
    public static int bool13 = 2132017169;
}
