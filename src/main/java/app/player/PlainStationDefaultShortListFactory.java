/*
 * Converts a module bundle into a ShortStationListFragment by forwarding it to the static
 * newInstance. addFromCreator calls invoke, which casts the argument to Bundle and calls create.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ShortStationListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Makes the same ShortStationListFragment as StationDefaultShortListFactory, as a separate
 * shared instance that addRecommendationsContainer uses.
 */
final class PlainStationDefaultShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final PlainStationDefaultShortListFactory INSTANCE = new PlainStationDefaultShortListFactory();

    PlainStationDefaultShortListFactory() {
        // The owner class, name and signature only describe the reference to
        // FunctionReferenceImpl; the call itself happens in create.
        super(1, ShortStationListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ShortStationListFragment;", 0);
    }

    public final ShortStationListFragment create(Bundle p0) {
        // A null bundle is rejected here, before newInstance runs.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ShortStationListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
