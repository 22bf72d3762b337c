/*
 * Adapts the static PodcastDefaultShortListFragment.newInstance into the bundle-to-fragment
 * function that addPodcastDefaultShortList passes to addFromCreator. INSTANCE is one shared copy
 * that holds no state.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.PodcastDefaultShortListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PodcastDefaultShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final PodcastDefaultShortListFactory INSTANCE = new PodcastDefaultShortListFactory();

    PodcastDefaultShortListFactory() {
        super(1, PodcastDefaultShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/PodcastDefaultShortListFragment;", 0);
    }

    public final PodcastDefaultShortListFragment create(Bundle p0) {
        // Rejects a null bundle before the fragment is built.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return PodcastDefaultShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
