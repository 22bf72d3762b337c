/*
 * A bound reference over a PodcastsCarouselFragment.Factory that yields a TeaserCarouselFragment
 * from the module bundle. A new one is created on each addTeaserCarouselList call.
 */
package app.player;

import android.os.Bundle;

import app.teaser.PodcastsCarouselFragment;
import app.teaser.TeaserCarouselFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class TeaserCarouselListFactory extends FunctionReferenceImpl implements Function1 {
    TeaserCarouselListFactory(PodcastsCarouselFragment.Factory factory) {
        super(1, factory, PodcastsCarouselFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/teasercarousel/TeaserCarouselFragment;", 0);
    }

    public final TeaserCarouselFragment create(Bundle p0) {
        // Does no null check here, so the bundle reaches newInstance as given. The cast in invoke
        // rejects any argument that is not a Bundle.
        return ((PodcastsCarouselFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
