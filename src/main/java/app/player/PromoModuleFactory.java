package app.player;

import android.os.Bundle;

import app.ui.BaseModuleFragment;
import app.ui.ads.PromoModuleFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the PromoModuleFragment factory given to the constructor. create returns the
 * BaseModuleFragment it builds from the module bundle, for addPromoModule.
 */
final class PromoModuleFactory extends FunctionReferenceImpl implements Function1 {
    PromoModuleFactory(PromoModuleFragment.Factory factory) {
        super(1, factory, PromoModuleFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/BaseModuleFragment;", 0);
    }

    public final BaseModuleFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((PromoModuleFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
