package app.resources;

public abstract class Integers {
    /**
     * The single entry is still a non-final static field, so callers read it at run time.
     */
    public static int integer1 = 2131755008;
}
