package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.StationsOfFamilyFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a StationsOfFamilyFragment for addStationFamilyShortList.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class StationFamilyShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final StationFamilyShortListFactory INSTANCE = new StationFamilyShortListFactory();

    StationFamilyShortListFactory() {
        super(1, StationsOfFamilyFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/StationsOfFamilyFragment;", 0);
    }

    public final StationsOfFamilyFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return StationsOfFamilyFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
