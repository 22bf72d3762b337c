/*
 * Adapts the static ContinueEpisodeFragment.newInstance into the bundle-to-fragment function that
 * addContinueEpisode passes to addFromCreator. INSTANCE is one shared copy that holds no state.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ContinueEpisodeFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ContinueEpisodeFactory extends FunctionReferenceImpl implements Function1 {
    public static final ContinueEpisodeFactory INSTANCE = new ContinueEpisodeFactory();

    ContinueEpisodeFactory() {
        super(1, ContinueEpisodeFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ContinueEpisodeFragment;", 0);
    }

    public final ContinueEpisodeFragment create(Bundle p0) {
        // Rejects a null bundle before newInstance runs.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ContinueEpisodeFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
