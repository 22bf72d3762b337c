package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.EpisodesOfFavoritePodcastsShortFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into an EpisodesOfFavoritePodcastsShortFragment for
 * addEpisodesOfFavoritePodcasts. invoke only casts, so an argument that is not a Bundle throws
 * ClassCastException.
 */
final class EpisodesOfFavoritePodcastsFactory extends o_2 implements l_2 {
    public static final EpisodesOfFavoritePodcastsFactory INSTANCE = new EpisodesOfFavoritePodcastsFactory();

    EpisodesOfFavoritePodcastsFactory() {
        super(1, EpisodesOfFavoritePodcastsShortFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodesOfFavoritePodcastsShortFragment;", 0);
    }

    public final EpisodesOfFavoritePodcastsShortFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return EpisodesOfFavoritePodcastsShortFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
