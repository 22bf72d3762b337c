package app.resources;

/**
 * The fields are static but not final, so callers read them at run time instead of having the
 * values inlined when they compile.
 */
public abstract class Attrs {
    public static int attr1 = 2130771980;
    public static int attr2 = 2130771981;
    public static int attr3 = 2130771982;
    public static int attr4 = 2130771983;
    public static int attr5 = 2130771984;
    public static int attr6 = 2130771985;

    // Names the code reads, each pointing at the resource of that name.
    public static final int animation_enter = R.anim.animation_enter;
    public static final int animation_exit = R.anim.animation_exit;
    public static final int switcher_in = R.anim.switcher_in;
    public static final int switcher_out = R.anim.switcher_out;
}
