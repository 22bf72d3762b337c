package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastsOfLocalStationsFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a PodcastsOfLocalStationsFragment for addPodcastLocalStations.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class PodcastLocalStationsFactory extends FunctionReferenceImpl implements Function1 {
    public static final PodcastLocalStationsFactory INSTANCE = new PodcastLocalStationsFactory();

    PodcastLocalStationsFactory() {
        super(1, PodcastsOfLocalStationsFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastsOfLocalStationsFragment;", 0);
    }

    public final PodcastsOfLocalStationsFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return PodcastsOfLocalStationsFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
