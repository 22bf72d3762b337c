/*
 * A bound reference over an InterestsContainerFragment.Factory. addMultiListContainer creates a
 * new adapter on each call, with that factory as the receiver, and invoke forwards the Bundle to
 * its newInstance.
 */
package app.player;

import android.os.Bundle;

import app.ui.ModuleListenerFragment;

import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps the InterestsContainerFragment factory given to the constructor. create returns the
 * ModuleListenerFragment it builds from the bundle, for addMultiListContainer.
 */
final class MultiListContainerFactory extends FunctionReferenceImpl implements Function1 {
    MultiListContainerFactory(InterestsContainerFragment.Factory factory) {
        // The name and signature strings only describe the reference to FunctionReferenceImpl; the
        // call is made in create.
        super(1, factory, InterestsContainerFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ModuleListenerFragment;", 0);
    }

    public final ModuleListenerFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The receiver is stored as Object, hence the cast back to the factory type. A null bundle
        // has already been rejected one line above.
        return ((InterestsContainerFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
