/*
 * A bound function reference. The factory object passed in is kept as the receiver, and each
 * invoke forwards the Bundle to that receiver's newInstance.
 */
package app.player;

import android.os.Bundle;

import app.ui.BaseModuleFragment;

import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps the PodcastsOfFavoritesContainerFragment factory given to the constructor. create returns
 * the BaseModuleFragment it builds from the bundle, for addAlternateModuleFragment.
 */
final class AlternateModuleFragmentFactory extends FunctionReferenceImpl implements Function1 {
    AlternateModuleFragmentFactory(PodcastsOfFavoritesContainerFragment.Factory factory) {
        // Records arity 1, the bound receiver, and the referenced method's owner, name and
        // signature. FunctionReferenceImpl keeps these to describe the reference; the call itself
        // happens in create.
        super(1, factory, PodcastsOfFavoritesContainerFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/BaseModuleFragment;", 0);
    }

    public final BaseModuleFragment create(Bundle p0) {
        // A null bundle is rejected here, before the receiver is touched.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((PodcastsOfFavoritesContainerFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
