/*
 * Makes a ViewPager inside a CoordinatorLayout depend on the view with id stickyBannerAdView, so
 * it is notified whenever that banner changes.
 */
package de.calteto.android.ui.coordinator;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import de.calteto.android.R;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {

    private static final String TAG = ViewPagerBehavior.class.getSimpleName();


    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super();
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewPager child, View dependency) {
        return dependency.getId() == R.id.stickyBannerAdView;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewPager child, View dependency) {

        // Nothing is moved here, but returning true still tells the CoordinatorLayout that the
        // child changed.
        return true;
    }

}
