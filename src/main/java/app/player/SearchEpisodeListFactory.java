/*
 * Adapts EpisodeSearchFragment into the bundle-to-fragment function that addSearchModules uses for
 * SEARCH_EPISODES. create builds the fragment through EpisodeSearchFragment.createWithBundle, and
 * INSTANCE is one shared copy that holds no state.
 */
package app.player;

import android.os.Bundle;

import search.ui.EpisodeSearchFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SearchEpisodeListFactory extends FunctionReferenceImpl implements Function1 {
    public static final SearchEpisodeListFactory INSTANCE = new SearchEpisodeListFactory();

    SearchEpisodeListFactory() {
        super(1, EpisodeSearchFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/search/EpisodeSearchFragment;", 0);
    }

    public final EpisodeSearchFragment create(Bundle p0) {
        // Rejects a null bundle before createWithBundle runs.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return EpisodeSearchFragment.createWithBundle(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
