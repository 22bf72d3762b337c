package app.instrument;

import de.calteto.android.domain.consts.SearchType;

import java.util.Locale;

import modules.ModuleInfo;

/**
 * The module that shows the results of one search type, named after the type.
 */
public final class SearchModules {

    private SearchModules() {
    }

    public static ModuleInfo forSearchType(SearchType searchType) {
        return new ViewStateImpl(searchType.name().toLowerCase(Locale.ROOT), false);
    }
}
