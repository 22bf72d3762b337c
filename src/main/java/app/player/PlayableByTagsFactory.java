/*
 * A bound reference over the PlayableByTagsShortListFragment.Factory passed in. addPlayableByTags
 * makes a new one per call, with FACTORY as the receiver, and invoke forwards the Bundle to its
 * newInstance.
 */
package app.player;

import android.os.Bundle;

import tags.PlayableByTagsShortListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayableByTagsFactory extends FunctionReferenceImpl implements Function1 {
    PlayableByTagsFactory(PlayableByTagsShortListFragment.Factory factory) {
        super(1, factory, PlayableByTagsShortListFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/tag/PlayableByTagsShortListFragment;", 0);
    }

    public final PlayableByTagsShortListFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The receiver is stored as Object and is cast back to the factory type before the call.
        return ((PlayableByTagsShortListFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
