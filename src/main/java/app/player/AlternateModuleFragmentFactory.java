package app.player;

import android.os.Bundle;

import app.ui.ModuleFragment;

import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Wraps the PodcastsOfFavoritesContainerFragment factory given to the constructor. create returns
 * the ModuleFragment it builds from the bundle, for addAlternateModuleFragment.
 */
final class AlternateModuleFragmentFactory extends o_2 implements l_2 {
    AlternateModuleFragmentFactory(PodcastsOfFavoritesContainerFragment.Factory factory) {
        super(1, factory, PodcastsOfFavoritesContainerFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ModuleFragment;", 0);
    }

    public final ModuleFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((PodcastsOfFavoritesContainerFragment.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
