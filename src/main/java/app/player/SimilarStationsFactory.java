package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationSimilarShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a StationSimilarShortListFragment for addSimilarStations. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class SimilarStationsFactory extends o_2 implements l_2 {
    public static final SimilarStationsFactory INSTANCE = new SimilarStationsFactory();

    SimilarStationsFactory() {
        super(1, StationSimilarShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationSimilarShortListFragment;", 0);
    }

    public final StationSimilarShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return StationSimilarShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
