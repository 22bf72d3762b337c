package app.player;

import android.os.Bundle;

import app.teaser.PodcastsCarouselFragment;
import app.teaser.TeaserCarouselFragment;

import dj.l_2;

import ej.o_2;

/**
 * Wraps the PodcastsCarouselFragment factory given to the constructor. create returns the
 * TeaserCarouselFragment it builds from the bundle, for addTeaserCarouselList.
 */
final class TeaserCarouselListFactory extends o_2 implements l_2 {
    TeaserCarouselListFactory(PodcastsCarouselFragment.Factory factory) {
        super(1, factory, PodcastsCarouselFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/teasercarousel/TeaserCarouselFragment;", 0);
    }

    public final TeaserCarouselFragment create(Bundle p0) {
        return ((PodcastsCarouselFragment.Factory) this.b).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
