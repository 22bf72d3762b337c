package app.player;

import android.os.Bundle;

import app.ui.ads.BannerPromoFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a module bundle into a BannerPromoFragment for addPromoBanner. One shared instance serves
 * every call, and the bundle is passed on unchanged.
 */
final class PromoBannerFactory extends FunctionReferenceImpl implements Function1 {
    public static final PromoBannerFactory INSTANCE = new PromoBannerFactory();

    PromoBannerFactory() {
        super(1, BannerPromoFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lapp/ui/ads/BannerPromoFragment;", 0);
    }

    public final BannerPromoFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return BannerPromoFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
