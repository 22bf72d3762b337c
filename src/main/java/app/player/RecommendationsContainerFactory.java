/*
 * A bound reference that keeps the factory passed in as its receiver. addSearchPlayableList
 * creates a new adapter on each call, over RecommendationsContainerFragment.Factory, and invoke
 * forwards the Bundle to that factory.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps the RecommendationsContainerFragment factory given to the constructor. create returns the
 * fragment it builds from the module bundle, for addSearchPlayableList.
 */
final class RecommendationsContainerFactory extends FunctionReferenceImpl implements Function1 {
    RecommendationsContainerFactory(RecommendationsContainerFragment.Factory factory) {
        // Passes the receiver plus metadata to FunctionReferenceImpl; create uses only the
        // receiver.
        super(1, factory, RecommendationsContainerFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/RecommendationsContainerFragment;", 0);
    }

    public final RecommendationsContainerFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The receiver is stored as Object, hence the cast. A null bundle is rejected on the line
        // above.
        return ((RecommendationsContainerFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
