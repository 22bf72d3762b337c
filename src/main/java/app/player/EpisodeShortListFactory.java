package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into an EpisodesOfPodcastFragment for addEpisodeShortList. invoke only
 * casts, so an argument that is not a Bundle throws ClassCastException.
 */
final class EpisodeShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final EpisodeShortListFactory INSTANCE = new EpisodeShortListFactory();

    EpisodeShortListFactory() {
        super(1, EpisodesOfPodcastFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/EpisodesOfPodcastFragment;", 0);
    }

    public final EpisodesOfPodcastFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return EpisodesOfPodcastFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
