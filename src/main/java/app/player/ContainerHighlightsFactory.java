package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ContainerFragmentHighlights;

import dj.l_2;

import ej.o_2;

/**
 * Wraps the ContainerFragmentHighlights factory given to the constructor. create returns the
 * fragment it builds from the module bundle, for addContainerHighlights.
 */
final class ContainerHighlightsFactory extends o_2 implements l_2 {
    ContainerHighlightsFactory(ContainerFragmentHighlights.Factory factory) {
        super(1, factory, ContainerFragmentHighlights.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ContainerFragmentHighlights;", 0);
    }

    public final ContainerFragmentHighlights create(Bundle p0) {
        return ((ContainerFragmentHighlights.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
