package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ContainerFragmentRecommendations;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Wraps the ContainerFragmentRecommendations factory given to the constructor. create returns the
 * fragment it builds from the module bundle, for addRecommendationsContainer.
 */
final class RecommendationsContainerFactory extends o_2 implements l_2 {
    RecommendationsContainerFactory(ContainerFragmentRecommendations.Factory factory) {
        super(1, factory, ContainerFragmentRecommendations.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ContainerFragmentRecommendations;", 0);
    }

    public final ContainerFragmentRecommendations create(Bundle p0) {
        r_2.f(p0, "p0");
        return ((ContainerFragmentRecommendations.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
