package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationFamilyShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a StationFamilyShortListFragment for addStationFamilyShortList.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class StationFamilyShortListFactory extends o_2 implements l_2 {
    public static final StationFamilyShortListFactory INSTANCE = new StationFamilyShortListFactory();

    StationFamilyShortListFactory() {
        super(1, StationFamilyShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationFamilyShortListFragment;", 0);
    }

    public final StationFamilyShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return StationFamilyShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
