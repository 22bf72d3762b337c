package app.player;

import android.os.Bundle;

import app.teaser.AdFreeStationsFragment;
import app.teaser.TeaserCarouselFragment;

import dj.l_2;

import ej.o_2;

/**
 * Wraps the AdFreeStationsFragment factory given to the constructor. create returns the
 * TeaserCarouselFragment that factory builds from the module bundle, for addTeaserCarousel.
 */
final class TeaserCarouselFactory extends o_2 implements l_2 {
    TeaserCarouselFactory(AdFreeStationsFragment.Factory companion) {
        super(1, companion, AdFreeStationsFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/teasercarousel/TeaserCarouselFragment;", 0);
    }

    public final TeaserCarouselFragment create(Bundle p0) {
        return ((AdFreeStationsFragment.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
