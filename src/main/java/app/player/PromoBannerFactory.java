package app.player;

import android.os.Bundle;

import app.ui.ads.PromoBannerFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a PromoBannerFragment for addPromoBanner. One shared instance serves
 * every call, and the bundle is passed on unchanged.
 */
final class PromoBannerFactory extends o_2 implements l_2 {
    public static final PromoBannerFactory INSTANCE = new PromoBannerFactory();

    PromoBannerFactory() {
        super(1, PromoBannerFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ads/PromoBannerFragment;", 0);
    }

    public final PromoBannerFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return PromoBannerFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
