package app.player;

import android.os.Bundle;

import app.ui.SongShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a SongShortListFragment for addSongShortList. One shared instance
 * serves every call, and it holds no state.
 */
final class SongShortListFactory extends o_2 implements l_2 {
    public static final SongShortListFactory INSTANCE = new SongShortListFactory();

    SongShortListFactory() {
        super(1, SongShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/SongShortListFragment;", 0);
    }

    public final SongShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return SongShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
