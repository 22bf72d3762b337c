package app.player;

import android.os.Bundle;

import app.ui.ads.AdDisplayFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a module bundle into a AdDisplayFragment for addDisplayAd. The bundle reaches newInstance
 * unchanged, and one shared instance is used.
 */
final class DisplayAdFactory extends FunctionReferenceImpl implements Function1 {
    public static final DisplayAdFactory INSTANCE = new DisplayAdFactory();

    DisplayAdFactory() {
        super(1, AdDisplayFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lapp/ui/ads/AdDisplayFragment;", 0);
    }

    public final AdDisplayFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return AdDisplayFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
