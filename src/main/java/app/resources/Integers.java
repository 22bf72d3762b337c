package app.resources;

public abstract class Integers {
    /**
     * The single entry is still a non-final static field, so callers read it at run time.
     */
    public static int integer1 = 2131755008;

    // Names the code reads, each pointing at the resource of that name.
    public static final int search_placeholder_count = R.integer.search_placeholder_count;
}
