package app.resources;

/**
 * Array resource ids, each pointing at the resource of the same name.
 */
public abstract class StringArrays {
    public static final int search_publish_date_filters = R.array.search_publish_date_filters;
}
