package app.player;

import android.os.Bundle;

import tags.PlayableByTagsShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Wraps the PlayableByTagsShortListFragment factory given to the constructor. create returns the
 * fragment it builds from the module bundle, for addPlayableByTags.
 */
final class PlayableByTagsFactory extends o_2 implements l_2 {
    PlayableByTagsFactory(PlayableByTagsShortListFragment.Factory factory) {
        super(1, factory, PlayableByTagsShortListFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/tag/PlayableByTagsShortListFragment;", 0);
    }

    public final PlayableByTagsShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((PlayableByTagsShortListFragment.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
