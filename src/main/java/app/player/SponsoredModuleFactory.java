/*
 * A bound reference that turns a module bundle into a SponsoredModuleFragment through the
 * companion passed in. addSponsoredModule makes a new adapter on each call.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class SponsoredModuleFactory extends FunctionReferenceImpl implements Function1 {
    SponsoredModuleFactory(SponsoredModuleFragment.Companion companion) {
        super(1, companion, SponsoredModuleFragment.Companion.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/SponsoredModuleFragment;", 0);
    }

    public final SponsoredModuleFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // receiver holds the companion as Object, so it is cast back before newInstance is called.
        // A null bundle has already been rejected on the line above.
        return ((SponsoredModuleFragment.Companion) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
