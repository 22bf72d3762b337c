package display;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;

/**
 * Chooses how a list module is displayed.
 */
public final class DisplayTypes {

    private DisplayTypes() {
    }

    /**
     * The configured display type, or the list's own default when none is configured.
     */
    public static DisplayType resolve(ListSystemName listSystemName, DisplayType configured) {
        return configured != null ? configured : listSystemName.getDefaultDisplayType();
    }
}
