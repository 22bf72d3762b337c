package flavor;

import de.calteto.android.R;

/**
 * String resource ids, each pointing at the resource of the same name.
 */
public abstract class FlavorStrings {
    public static final int base_url = R.string.base_url;
}
