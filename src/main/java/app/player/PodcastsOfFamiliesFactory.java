package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastsOfFamiliesShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a PodcastsOfFamiliesShortListFragment for addPodcastsOfFamilies.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class PodcastsOfFamiliesFactory extends o_2 implements l_2 {
    public static final PodcastsOfFamiliesFactory INSTANCE = new PodcastsOfFamiliesFactory();

    PodcastsOfFamiliesFactory() {
        super(1, PodcastsOfFamiliesShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastsOfFamiliesShortListFragment;", 0);
    }

    public final PodcastsOfFamiliesShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return PodcastsOfFamiliesShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
