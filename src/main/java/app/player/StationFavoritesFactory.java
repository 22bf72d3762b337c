package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.FavoriteStationsFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts the FavoriteStationsFragment companion passed in into the bundle-to-fragment
 * function that addFromCreator expects. A new adapter is made for each addStationFavorites call.
 */
final class StationFavoritesFactory extends FunctionReferenceImpl implements Function1 {
    StationFavoritesFactory(FavoriteStationsFragment.Companion companion) {
        super(1, companion, FavoriteStationsFragment.Companion.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/FavoriteStationsFragment;", 0);
    }

    public final FavoriteStationsFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((FavoriteStationsFragment.Companion) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
