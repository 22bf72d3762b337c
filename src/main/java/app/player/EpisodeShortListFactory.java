package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.EpisodeShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into an EpisodeShortListFragment for addEpisodeShortList. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class EpisodeShortListFactory extends o_2 implements l_2 {
    public static final EpisodeShortListFactory INSTANCE = new EpisodeShortListFactory();

    EpisodeShortListFactory() {
        super(1, EpisodeShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodeShortListFragment;", 0);
    }

    public final EpisodeShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return EpisodeShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
