/*
 * View binding for the main activity's layout. inflate turns the layout into views, and bind finds
 * the six required child views by id and wraps them together with the root. Callers reach the
 * views through the public final fields, which are set once and are non-null. A layout missing any
 * of these views makes bind throw instead of returning a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import de.calteto.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_main: pages, sticky player, bottom navigation and the sliding full-screen player.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final SlidingUpPanelLayout slidingPanel;

  public final LinearLayout bottomContainer;

  public final FrameLayout stickyPlayerContainer;

  public final TextView sleepTimerLabel;

  public final BottomNavigationView bottomNavigation;

  public final ViewPager2 playerContainer;

  /**
   * Private: instances only come from bind, after every view has been found.
   */
  private ActivityMainBinding(CoordinatorLayout rootView, SlidingUpPanelLayout slidingPanel, LinearLayout bottomContainer, FrameLayout stickyPlayerContainer, TextView sleepTimerLabel, BottomNavigationView bottomNavigation, ViewPager2 playerContainer) {
    this.rootView = rootView;
    this.slidingPanel = slidingPanel;
    this.bottomContainer = bottomContainer;
    this.stickyPlayerContainer = stickyPlayerContainer;
    this.sleepTimerLabel = sleepTimerLabel;
    this.bottomNavigation = bottomNavigation;
    this.playerContainer = playerContainer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned root is the layout's own root; attaching
    // is done by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Holds the id looked up last, so after a break it names the first view that was missing.
    int id;
    // Leaving this labelled block early is the only path to the exception below.
    missingId: {
      id = R.id.sliding_panel;
      SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.sticky_player_container;
      FrameLayout stickyPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyPlayerContainer == null) {
        break missingId;
      }

      id = R.id.sleep_timer_label;
      TextView sleepTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerLabel == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.player_container;
      ViewPager2 playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, else the cast throws ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, slidingPanel, bottomContainer, stickyPlayerContainer, sleepTimerLabel, bottomNavigation, playerContainer);
    }
    // The message carries the full resource name in package:id/name form, which points to the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
