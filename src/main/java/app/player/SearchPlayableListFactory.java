/*
 * Adapts SearchResultsFragment into the bundle-to-fragment function that addSearchModules uses for
 * both SEARCH_STATIONS and SEARCH_PODCASTS. INSTANCE is one shared copy that holds no state.
 */
package app.player;

import android.os.Bundle;

import search.ui.SearchResultsFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SearchPlayableListFactory extends FunctionReferenceImpl implements Function1 {
    public static final SearchPlayableListFactory INSTANCE = new SearchPlayableListFactory();

    SearchPlayableListFactory() {
        super(1, SearchResultsFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/search/SearchResultsFragment;", 0);
    }

    /**
     * Calls createWithBundle directly, with no null check of its own.
     */
    public final SearchResultsFragment create(Bundle bundle) {
        return SearchResultsFragment.createWithBundle(bundle);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
