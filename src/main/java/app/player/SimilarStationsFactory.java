package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.SimilarStationsFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a SimilarStationsFragment for addSimilarStations. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class SimilarStationsFactory extends FunctionReferenceImpl implements Function1 {
    public static final SimilarStationsFactory INSTANCE = new SimilarStationsFactory();

    SimilarStationsFactory() {
        super(1, SimilarStationsFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/SimilarStationsFragment;", 0);
    }

    public final SimilarStationsFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return SimilarStationsFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
