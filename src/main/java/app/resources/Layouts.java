package app.resources;

/**
 * Each value must equal the id in the packaged resource table, or a lookup fails or finds a
 * different layout.
 */
public abstract class Layouts {
    public static int layout1 = 2130903043;
    public static int layout2 = 2130903044;
    public static int layout3 = 2130903045;
    public static int layout4 = 2130903046;

    // Names the code reads, each pointing at the resource of that name.
    public static final int widgetLayout = R.layout.widget_layout;
}
