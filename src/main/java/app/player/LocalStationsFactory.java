package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.LocalStationsShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a LocalStationsShortListFragment for addLocalStations. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class LocalStationsFactory extends o_2 implements l_2 {
    public static final LocalStationsFactory INSTANCE = new LocalStationsFactory();

    LocalStationsFactory() {
        super(1, LocalStationsShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/LocalStationsShortListFragment;", 0);
    }

    public final LocalStationsShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return LocalStationsShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
