package app.lists;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;

/**
 * Display type and size of a list shown in full. A full list has no limit, and only a numbered
 * list keeps its default look; carousels and plain lists use the caller's fallback.
 */
public final class ListArguments {

    private ListArguments() {
    }

    public static DisplayType getDisplayType(ListSystemName systemName, DisplayType fallback) {
        return systemName.getDefaultDisplayType() == DisplayType.NUMBERED_LIST ? DisplayType.NUMBERED_LIST : fallback;
    }

    public static Integer getLimit(ListSystemName systemName, Integer fallback) {
        return null;
    }
}
