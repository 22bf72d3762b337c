/*
 * Ties a ViewPager2 of full screen player fragments (page 0 for stations, page 1 for other media)
 * to a sliding-up panel. Playback states observed from the PlayerViewModel switch the pager to the
 * page that fits the media type and activate that page's fragment. Panel slides fade the fragment
 * container. Panel state changes activate or deactivate fragments and send visibility callbacks to
 * the activity. Most entry points do nothing until enable() is called, and the screenFullyVisible
 * flag keeps the fully-visible callback from firing twice before the panel collapses.
 */
package app.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.image.ViewUtils;
import app.media.metadata.PlaybackStateUtils;
import app.ui.base.MainActivity;
import app.viewmodel.PlayerViewModel;

import de.calteto.android.appbase.ui.fragment.FullScreenPlayerFragment;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import logging.Logger2;

import pager.MainPagerAdapter;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Controls the full screen player
 */
public class FullScreenPlayerController {

    //region static
    private final static String TAG = "e";
    //endregion

    //region fields
    private final ScreenVisibilityListener visibilityListener;
    private final ViewPager2 viewPager;
    private final ViewGroup fullScreenContainer;
    private final SlidingUpPanelLayout slidingPanel;
    private final PlayerViewModel playbackViewModel;
    /**
     * Set by enable() and disable(). While it is false, playback updates, page selection,
     * collapsing, restoring and slide fading are skipped, and getCurrentFragment returns null.
     */
    private boolean enabled;
    /**
     * Set by notifyScreenFullyVisible and cleared by notifyScreenFullyInvisible, so the
     * fully-visible and fully-invisible callbacks alternate.
     */
    private boolean screenFullyVisible;
    private MainPagerAdapter pagerAdapter;
    //endregion

    //region init
    public FullScreenPlayerController(
            @NonNull final MainActivity activity,
            @NonNull final PlayerViewModel viewModel,
            @NonNull final ViewPager2 viewPager,
            @NonNull final ViewGroup fullScreenContainer,
            @NonNull final SlidingUpPanelLayout slidingPanel) {

        this.playbackViewModel = viewModel;
        Logger2.forTag(TAG).info("FullScreenPlayerController:init");
        this.viewPager = viewPager;
        this.fullScreenContainer = fullScreenContainer;
        this.slidingPanel = slidingPanel;
        // The activity is the ScreenVisibilityListener for every visibility callback sent here.
        this.visibilityListener = activity;

        // The pager gets its adapter before playback states are observed, because handling a state
        // reads the pager's current item and its fragments.
        initViewPager(activity);
        initSlidingLayout();
        observePlaybackUpdates(activity);

    }
    //endregion

    //region helper methods
    private FullScreenPlayerFragment getCurrentFragment() {
        final int currentItem = viewPager.getCurrentItem();
        // Returns null when disabled, when no adapter is set, or when the current item index is
        // not below the adapter's count.
        if (pagerAdapter == null || (pagerAdapter.getItemCount() <= currentItem) || !enabled) {
            return null;
        }
        return (FullScreenPlayerFragment) pagerAdapter.findFragment(viewPager, currentItem);
    }

    private void initSlidingLayout() {
        slidingPanel.addPanelSlideListener(new PanelStateListener());
        Logger2.forTag(TAG)
               .info("initSlidingLayout panelState = [%s], panelHeight = [%s]",
                     slidingPanel.getPanelState(), slidingPanel.getPanelHeight());
    }

    private void initViewPager(@NonNull AppCompatActivity activity) {
        Logger2.forTag(TAG).info("initViewPager");
        this.pagerAdapter = new MainPagerAdapter(activity);
        // User swipes are turned off, so pages change only through setCurrentItem calls.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);

    }

    private void onPlaybackUpdate(@Nullable PlaybackStateCompat event) {
        Logger2.verbose("getPlaybackUpdates with {%s}", event);
        // Null states and updates arriving while disabled are dropped; otherwise touch on the
        // panel is turned on before the page is chosen.
        if (event == null || !enabled) {
            return;
        }
        slidingPanel.setTouchEnabled(true);
        setFullScreenToType(event);
    }


    private void notifyFragmentPanelMediaReady() {
        Logger2.forTag(TAG).info("notifyFragmentPanelMediaReady()");
        final FullScreenPlayerFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updatePlayElements();
        }
    }
    //endregion

    //region panel helper methods


    private void notifyScreenFullyVisible() {
        Logger2.forTag(TAG).debug("notifyScreenFullyVisible called");
        // Returns at once if already fully visible. The flag is set even when no fragment is
        // found, but clearItems and the listener callback need a current fragment.
        if (screenFullyVisible) {
            return;
        }
        this.screenFullyVisible = true;
        final FullScreenPlayerFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.clearItems();
            visibilityListener.onScreenFullyVisible();
        }
    }
    //endregion

    //region Observers

    private void observePlaybackUpdates(@NonNull LifecycleOwner owner) {
        // The observation follows the activity's lifecycle, so updates are only delivered while it
        // is active.
        playbackViewModel.getPlaybackStateUpdates()
                         .observe(owner, playbackState -> onPlaybackUpdate((PlaybackStateCompat) playbackState));
    }

    //endregion

    //region public methods

    private void switchToPage(int position) {
        viewPager.setCurrentItem(position);
        // Activation runs right after the page switch, so only the newly shown fragment stays
        // active.
        setScreenActive(position);
        // If the panel is already expanded, the new page is fully visible right away.
        if (slidingPanel.getPanelState() == PanelState.EXPANDED) {
            notifyScreenFullyVisible();
        }
    }

    /**
     * Sets the full screen player based on the currently queried {@link MediaType}.
     */
    private void setFullScreenToType(@Nullable PlaybackStateCompat playbackState) {

        // mediaType stays null for any type other than STATION or EPISODE, and the check below
        // then picks page 1, the same as for an episode.
        MediaType mediaType = null;
        final MediaIdentifier identifier = PlaybackStateUtils.getMediaIdentifier(playbackState);
        if (identifier == null) {
            return;
        }
        if (identifier.getType() == MediaType.STATION) {
            mediaType = MediaType.STATION;
        } else if (identifier.getType() == MediaType.EPISODE) {
            mediaType = MediaType.EPISODE;
        }
        // STATION == 0, EPISODE == 1
        int desired = mediaType == MediaType.STATION ? 0 : 1;
        int current = viewPager.getCurrentItem();

        Logger2.forTag(TAG).info(
                "setFullScreenToType with: playbackState = [%s], current = [%s], desired = [%s]",
                playbackState, current, desired);

        // No switch, and so no re-activation, happens when the pager already shows the desired
        // page.
        if (current != desired) {
            switchToPage(desired);
        }
    }


    /**
     * Activates the page at {@code position} and deactivates all other pages.
     *
     * @param position The page to activate, or -1 to deactivate all pages.
     */
    private void setScreenActive(int position) {
        Logger2.verbose("setScreenActive called with position = {%s}",
                        position);

        final MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        // Fragments that findFragment does not return are skipped. With position -1 no index
        // matches, so every found fragment is deactivated.
        for (int index = 0; index < adapter.getItemCount(); index++) {
            final FullScreenPlayerFragment fragment =
                    (FullScreenPlayerFragment) adapter.findFragment(viewPager, index);
            if (fragment != null) {
                if (index == position) {
                    fragment.activate();
                    fragment.refreshFullScreenView(false);
                } else {
                    fragment.deactivate();
                }
            }
        }
    }

    /**
     * Shows the episode or the station page and expands the sliding panel if that page
     * was already shown.
     *
     * @param isEpisode whether the episode page should be shown
     */
    public void selectPage(boolean isEpisode) {
        if (enabled) {
            // The page is read before switching. When already on page 1, selectPage(true) keeps
            // the page and expands the panel; when on page 0, it only switches to page 1.
            int oldPage = viewPager.getCurrentItem();
            viewPager.setCurrentItem(isEpisode ? 1 : 0);
            if (oldPage == (isEpisode ? 1 : 0)) {
                slidingPanel.setPanelState(PanelState.EXPANDED);
            }
        }
    }

    public void collapsePlayer() {
        Logger2.forTag(TAG).info("collapseFullScreenPlayer");
        if (enabled) {
            slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
    }

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public boolean isExpanded() {
        // False whenever the controller is disabled, whatever the panel state.
        return enabled && slidingPanel.getPanelState().equals(PanelState.EXPANDED);
    }

    public void onMediaReady() {
        notifyFragmentPanelMediaReady();
    }

    public void restoreState(@NonNull Activity activity, @NonNull Bundle args) {
        Logger2.forTag(TAG)
               .info("onRestoreInstanceState with: activity = [%s], savedInstanceState = [%s]",
                     activity, args);
        // When the flag is not in the bundle it defaults to false and nothing is restored.
        final boolean shouldBeExpanded = args.getBoolean("BUNDLE_KEY_ACTIVE_FSP", false);
        if (shouldBeExpanded && enabled) {
            ViewUtils.adjustPanelHeight(activity, true);
            slidingPanel.setPanelState(PanelState.EXPANDED);
            // The fully-visible callback is sent here directly. The flag in
            // notifyScreenFullyVisible keeps a later EXPANDED state change from sending it again.
            notifyScreenFullyVisible();
        }
    }

    /**
     * Implementation of the callback interface to listen to changes to the {@link com.sothree.slidinguppanel.SlidingUpPanelLayout}.
     */
    private class PanelStateListener implements PanelSlideListener {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            if (enabled) {
                // Alpha falls as the panel opens: offset 0 gives 1.0 and 0.5 gives 0.5. At 1.0 the
                // container is set INVISIBLE, and any offset below 1 makes it VISIBLE again, with
                // visibility only touched when it differs.
                fullScreenContainer.setAlpha(1.0f - slideOffset);
                if (slideOffset >= 1.0f) {
                    fullScreenContainer.setVisibility(View.INVISIBLE);
                } else {
                    if (fullScreenContainer.getVisibility() != View.VISIBLE) {
                        fullScreenContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState,
                                        PanelState newState) {
            // Example transitions: EXPANDED to DRAGGING sends becomes-invisible, DRAGGING to
            // EXPANDED sends fully-visible, and DRAGGING to COLLAPSED sends fully-invisible.
            // ANCHORED to DRAGGING enters the middle branch but sends nothing. COLLAPSED to
            // DRAGGING while enabled skips that branch and ends in becomes-visible.
            Logger2.forTag(TAG)
                   .debug("onPanelStateChanged called with: previousState = [%s], newState = [%s]",
                          previousState, newState);

            // an anchored panel always collapses the player
            if (newState == PanelState.ANCHORED) {
                collapsePlayer();
            } else if (previousState == PanelState.EXPANDED
                    || previousState == PanelState.DRAGGING
                    || previousState == PanelState.ANCHORED
                    || newState == PanelState.COLLAPSED
                    || !enabled) {

                // if drags down or collapses, current screen becomes invisible
                if (previousState == PanelState.EXPANDED
                        && newState == PanelState.DRAGGING) {

                    notifyScreenBecomesInvisible();
                } else if (newState == PanelState.EXPANDED) {
                    notifyScreenFullyVisible();
                } else if (newState == PanelState.COLLAPSED) {
                    notifyScreenFullyInvisible();
                }
            } else {
                //the panel is being opened, current screen becomes visible
                notifyScreenBecomesVisible();
            }
        }

        private void notifyScreenBecomesInvisible() {
            Logger2.forTag(TAG).debug("notifyScreenBecomesInvisible");
            visibilityListener.onScreenBecomesInvisible();
        }

        private void notifyScreenBecomesVisible() {
            Logger2.forTag(TAG).debug("notifyScreenBecomesVisible()");
            // Activates the current page's fragment before the listener hears that the screen is
            // becoming visible.
            setScreenActive(viewPager.getCurrentItem());
            visibilityListener.onScreenBecomesVisible();
        }

        private void notifyScreenFullyInvisible() {
            Logger2.verbose("notifyScreenFullyInvisible called");
            // The listener hears of full invisibility only if the screen had been fully visible;
            // the reset and deactivation below run either way.
            if (screenFullyVisible) {
                visibilityListener.onScreenFullyInvisible();
            }
            //registers full screen player as currently invisible
            screenFullyVisible = false;
            //notifies full screen player to be not active
            setScreenActive(-1);
        }
    }
    //endregion
}
