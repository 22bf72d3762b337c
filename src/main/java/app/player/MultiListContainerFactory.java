package app.player;

import android.os.Bundle;

import app.ui.MultiListContainerFragment;

import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Wraps the InterestsContainerFragment factory given to the constructor. create returns the
 * MultiListContainerFragment it builds from the bundle, for addMultiListContainer.
 */
final class MultiListContainerFactory extends o_2 implements l_2 {
    MultiListContainerFactory(InterestsContainerFragment.Factory factory) {
        super(1, factory, InterestsContainerFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/MultiListContainerFragment;", 0);
    }

    public final MultiListContainerFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((InterestsContainerFragment.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
