package media.resources;

import de.calteto.android.R;

/**
 * String resource ids, each pointing at the resource of the same name.
 */
public abstract class StringRes {
    public static final int DEFAULT_QUEUE_TITLE = R.string.DEFAULT_QUEUE_TITLE;
}
