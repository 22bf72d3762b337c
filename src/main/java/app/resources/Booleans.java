/*
 * Holds two groups of int resource identifiers: thirteen mutable static fields set to numeric
 * literals, and final fields that each copy an id from the generated R.raw class. Every field
 * stores an identifier, not the resource content itself.
 */
package app.resources;

public abstract class Booleans {
    /**
     * These fields are not final, so Java does not treat them as constant expressions: they cannot
     * be switch case labels, and any class can reassign them at runtime.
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

    // Names the code reads, each pointing at the resource of that name.
    public static final int download = R.raw.download;
    public static final int download_dark = R.raw.download_dark;
    public static final int download_light = R.raw.download_light;
    public static final int download_stage = R.raw.download_stage;
    public static final int equalizer = R.raw.equalizer;
    public static final int favorite = R.raw.favorite;
    public static final int favorite_dark = R.raw.favorite_dark;
    public static final int favorite_light = R.raw.favorite_light;
    public static final int favorite_stage = R.raw.favorite_stage;
    public static final int subscribe = R.raw.subscribe;
}
