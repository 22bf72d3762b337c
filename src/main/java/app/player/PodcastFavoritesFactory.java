package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastFavoritesFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts the PodcastFavoritesFragment companion passed in into the bundle-to-fragment
 * function that addFromCreator expects. A new adapter is made for each addPodcastFavorites call.
 */
final class PodcastFavoritesFactory extends FunctionReferenceImpl implements Function1 {
    PodcastFavoritesFactory(PodcastFavoritesFragment.Companion companion) {
        super(1, companion, PodcastFavoritesFragment.Companion.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastFavoritesFragment;", 0);
    }

    public final PodcastFavoritesFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((PodcastFavoritesFragment.Companion) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
