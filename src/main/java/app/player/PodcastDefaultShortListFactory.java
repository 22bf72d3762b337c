package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastDefaultShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a PodcastDefaultShortListFragment for addPodcastDefaultShortList.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class PodcastDefaultShortListFactory extends o_2 implements l_2 {
    public static final PodcastDefaultShortListFactory INSTANCE = new PodcastDefaultShortListFactory();

    PodcastDefaultShortListFactory() {
        super(1, PodcastDefaultShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastDefaultShortListFragment;", 0);
    }

    public final PodcastDefaultShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return PodcastDefaultShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
