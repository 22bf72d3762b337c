package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastLocalStationsShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a PodcastLocalStationsShortListFragment for addPodcastLocalStations.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class PodcastLocalStationsFactory extends o_2 implements l_2 {
    public static final PodcastLocalStationsFactory INSTANCE = new PodcastLocalStationsFactory();

    PodcastLocalStationsFactory() {
        super(1, PodcastLocalStationsShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastLocalStationsShortListFragment;", 0);
    }

    public final PodcastLocalStationsShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return PodcastLocalStationsShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
