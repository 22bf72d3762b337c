package app.res;

import de.calteto.android.R;

/**
 * Boolean resource ids, each pointing at the resource of the same name.
 */
public abstract class BoolRes {
    public static final int rootNodeOption = R.bool.rootNodeOption;
}
