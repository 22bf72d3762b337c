package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationDefaultShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a StationDefaultShortListFragment for addStationDefaultShortList.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class StationDefaultShortListFactory extends o_2 implements l_2 {
    public static final StationDefaultShortListFactory INSTANCE = new StationDefaultShortListFactory();

    StationDefaultShortListFactory() {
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
