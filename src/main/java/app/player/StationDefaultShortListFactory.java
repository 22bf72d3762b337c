package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ShortStationListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a ShortStationListFragment for addStationDefaultShortList.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class StationDefaultShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final StationDefaultShortListFactory INSTANCE = new StationDefaultShortListFactory();

    StationDefaultShortListFactory() {
        super(1, ShortStationListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ShortStationListFragment;", 0);
    }

    public final ShortStationListFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ShortStationListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
