package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastFavoritesShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Adapts the PodcastFavoritesShortListFragment companion passed in into the bundle-to-fragment
 * function that addFromCreator expects. A new adapter is made for each addPodcastFavorites call.
 */
final class PodcastFavoritesFactory extends o_2 implements l_2 {
    PodcastFavoritesFactory(PodcastFavoritesShortListFragment.Companion companion) {
        super(1, companion, PodcastFavoritesShortListFragment.Companion.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastFavoritesShortListFragment;", 0);
    }

    public final PodcastFavoritesShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((PodcastFavoritesShortListFragment.Companion) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
