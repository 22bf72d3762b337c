package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PlayableFamilyListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a PlayableFamilyListFragment for addPodcastsOfFamilies.
 * invoke only casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class PodcastsOfFamiliesFactory extends FunctionReferenceImpl implements Function1 {
    public static final PodcastsOfFamiliesFactory INSTANCE = new PodcastsOfFamiliesFactory();

    PodcastsOfFamiliesFactory() {
        super(1, PlayableFamilyListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PlayableFamilyListFragment;", 0);
    }

    public final PlayableFamilyListFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return PlayableFamilyListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
