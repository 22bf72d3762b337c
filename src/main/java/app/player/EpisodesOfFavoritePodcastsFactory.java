package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.FavoriteEpisodesFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into an FavoriteEpisodesFragment for
 * addEpisodesOfFavoritePodcasts. invoke only casts, so an argument that is not a Bundle throws
 * ClassCastException.
 */
final class EpisodesOfFavoritePodcastsFactory extends FunctionReferenceImpl implements Function1 {
    public static final EpisodesOfFavoritePodcastsFactory INSTANCE = new EpisodesOfFavoritePodcastsFactory();

    EpisodesOfFavoritePodcastsFactory() {
        super(1, FavoriteEpisodesFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/FavoriteEpisodesFragment;", 0);
    }

    public final FavoriteEpisodesFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FavoriteEpisodesFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
