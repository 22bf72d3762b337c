package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationFavoritesShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Adapts the StationFavoritesShortListFragment companion passed in into the bundle-to-fragment
 * function that addFromCreator expects. A new adapter is made for each addStationFavorites call.
 */
final class StationFavoritesFactory extends o_2 implements l_2 {
    StationFavoritesFactory(StationFavoritesShortListFragment.Companion companion) {
        super(1, companion, StationFavoritesShortListFragment.Companion.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationFavoritesShortListFragment;", 0);
    }

    public final StationFavoritesShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((StationFavoritesShortListFragment.Companion) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
