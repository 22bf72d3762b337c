package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.LocalStationsFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a LocalStationsFragment for addLocalStations. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class LocalStationsFactory extends FunctionReferenceImpl implements Function1 {
    public static final LocalStationsFactory INSTANCE = new LocalStationsFactory();

    LocalStationsFactory() {
        super(1, LocalStationsFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/LocalStationsFragment;", 0);
    }

    public final LocalStationsFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return LocalStationsFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
