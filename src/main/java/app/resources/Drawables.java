package app.resources;

/**
 * The abstract class only holds ids. Nothing here creates an instance, and every entry is read as
 * a static field.
 */
public abstract class Drawables {
    /**
     * drawable1 to drawable17 ascend, and drawable6 to drawable13 are consecutive (2131231399 to
     * 2131231406). drawable14 then skips one value, so never derive an id by adding an offset.
     */
    public static int drawable1 = 2131231360;
    public static int drawable2 = 2131231373;
    public static int drawable3 = 2131231374;
    public static int drawable4 = 2131231376;
    public static int drawable5 = 2131231383;
    public static int drawable6 = 2131231399;
    public static int drawable7 = 2131231400;
    public static int drawable8 = 2131231401;
    public static int drawable9 = 2131231402;
    public static int drawable10 = 2131231403;
    public static int drawable11 = 2131231404;
    public static int drawable12 = 2131231405;
    public static int drawable13 = 2131231406;
    public static int drawable14 = 2131231408;
    public static int drawable15 = 2131231528;
    public static int drawable16 = 2131231572;
    public static int drawable17 = 2131231586;
    /**
     * The list restarts lower: drawable18 (2131230856) is below drawable17 (2131231586), and it
     * ascends again from here to drawable43.
     */
    public static int drawable18 = 2131230856;
    public static int drawable19 = 2131230857;
    public static int drawable20 = 2131230874;
    public static int drawable21 = 2131230875;
    public static int drawable22 = 2131230876;
    public static int drawable23 = 2131230877;
    public static int drawable24 = 2131230906;
    public static int drawable25 = 2131230989;
    public static int drawable26 = 2131230999;
    public static int drawable27 = 2131231000;
    public static int drawable28 = 2131231093;
    public static int drawable29 = 2131231095;
    public static int drawable30 = 2131231100;
    public static int drawable31 = 2131231102;
    public static int drawable32 = 2131231113;
    public static int drawable33 = 2131231114;
    public static int drawable34 = 2131231116;
    public static int drawable35 = 2131231123;
    public static int drawable36 = 2131231124;
    public static int drawable37 = 2131231128;
    public static int drawable38 = 2131231129;
    public static int drawable39 = 2131231130;
    public static int drawable40 = 2131231184;
    public static int drawable41 = 2131231341;
    public static int drawable42 = 2131231342;
    public static int drawable43 = 2131231349;
}
