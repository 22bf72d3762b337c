package app.player;

import android.os.Bundle;

import app.ui.SongListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a SongListFragment for addSongShortList. One shared instance
 * serves every call, and it holds no state.
 */
final class SongShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final SongShortListFactory INSTANCE = new SongShortListFactory();

    SongShortListFactory() {
        super(1, SongListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/SongListFragment;", 0);
    }

    public final SongListFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return SongListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
