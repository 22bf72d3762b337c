/*
 * Slides a FrameLayout child inside a CoordinatorLayout up or down by its own height each time the
 * banner-ad container it depends on changes, switching direction on every call and tracking the
 * direction in isShown.
 */
package de.calteto.android.ui.coordinator;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.calteto.android.R;

import timber.log.Timber;

public class StickyBannerBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    private static final String TAG = StickyBannerBehavior.class.getSimpleName();

    /**
     * Direction for the next change: true means the next call slides up. It is flipped at the end
     * of every onDependentViewChanged.
     */
    boolean isShown = true;

    public StickyBannerBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child,View dependency) {
        boolean depends = dependency instanceof FrameLayout && dependency.getId() == R.id.container_banner_ad;

        return depends;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        Timber.tag(TAG).d("onDependentViewChanged isShown "+isShown);
        if(isShown) {

            // translationYBy is relative, so with a height of 100 the first call moves
            // translationY from 0 to -100 and the second moves it back to 0. The tag stores the
            // new shown state.
            child.animate()
                      .translationYBy(-child.getHeight())
                      .setDuration(400L);

            child.setTag(false);
        } else {
            child.animate()
                      .translationYBy(child.getHeight())
                      .setDuration(400L);

            child.setTag(true);
        }
        isShown = !isShown;

        return isShown;
    }


}
