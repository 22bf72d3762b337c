package app.di;

/**
 * Default values for boolean flags.
 */
public abstract class DefaultFlags {
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
    /**
     * Alias of DEFAULT_FLAG, so both name the same Boolean.FALSE.
     */
    public static final Boolean DEFAULT_VALUE = DEFAULT_FLAG;
}
