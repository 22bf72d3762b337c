package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationDefaultShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Makes the same StationDefaultShortListFragment as StationDefaultShortListFactory, as a separate
 * shared instance that addSearchPlayableList uses.
 */
final class PlainStationDefaultShortListFactory extends o_2 implements l_2 {
    public static final PlainStationDefaultShortListFactory INSTANCE = new PlainStationDefaultShortListFactory();

    PlainStationDefaultShortListFactory() {
        super(1, StationDefaultShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationDefaultShortListFragment;", 0);
    }

    public final StationDefaultShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return StationDefaultShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
