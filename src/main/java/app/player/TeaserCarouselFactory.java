/*
 * A bound reference over an AdFreeStationsFragment.Factory that turns a module bundle into a
 * TeaserCarouselFragment for addTeaserCarousel. A new adapter is made on each call.
 */
package app.player;

import android.os.Bundle;

import app.teaser.AdFreeStationsFragment;
import app.teaser.TeaserCarouselFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class TeaserCarouselFactory extends FunctionReferenceImpl implements Function1 {
    TeaserCarouselFactory(AdFreeStationsFragment.Factory companion) {
        super(1, companion, AdFreeStationsFragment.Factory.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/teasercarousel/TeaserCarouselFragment;", 0);
    }

    public final TeaserCarouselFragment create(Bundle p0) {
        // Does no null check of its own; the bundle goes to the receiver's newInstance unchanged.
        return ((AdFreeStationsFragment.Factory) this.receiver).newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
