package app.player;

import android.os.Bundle;

import app.ui.ads.DisplayAdFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a DisplayAdFragment for addDisplayAd. The bundle reaches newInstance
 * unchanged, and one shared instance is used.
 */
final class DisplayAdFactory extends o_2 implements l_2 {
    public static final DisplayAdFactory INSTANCE = new DisplayAdFactory();

    DisplayAdFactory() {
        super(1, DisplayAdFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ads/DisplayAdFragment;", 0);
    }

    public final DisplayAdFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return DisplayAdFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
