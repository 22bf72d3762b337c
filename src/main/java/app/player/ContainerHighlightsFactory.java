package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.HighlightListFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps the HighlightListFragment factory given to the constructor. create returns the
 * fragment it builds from the module bundle, for addContainerHighlights.
 */
final class ContainerHighlightsFactory extends FunctionReferenceImpl implements Function1 {
    ContainerHighlightsFactory(HighlightListFragment.Factory factory) {
        super(1, factory, HighlightListFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/HighlightListFragment;", 0);
    }

    public final HighlightListFragment create(Bundle p0) {
        return ((HighlightListFragment.Factory) this.receiver).create(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
