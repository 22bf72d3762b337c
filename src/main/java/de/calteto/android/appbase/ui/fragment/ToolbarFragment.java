/*
 * Base fragment that owns a screen's toolbar and title. After the view is created it gets both
 * from the subclass. configureToolbar, run from onItemsChanged, installs the toolbar as the
 * support action bar with an up navigation icon and applies the stored title. The title lives in
 * toolbarTitle, so setToolbarTitle works before the view exists, and the text is applied once the
 * title view is there. When the options menu is created it may inflate the toolbar menu and wire a
 * Cast button, posting a one-time Cast introductory overlay three minutes later. onDestroyView
 * cancels that post and drops its view references.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.instrument.Analytics;
import app.cast.CastPlayServicesHelper;
import app.base.ComponentInterface;
import app.ui.util.MemoryMonitor;
import resources.R;
import app.ui.DefaultScreenFragment;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import logging.Logger2;

import app.tracking.TrackingButton;

/**
 * Fragment to represent the toolbar part in the layout
 */
public abstract class ToolbarFragment extends DefaultScreenFragment
{
    private static final String TAG = "x1";

    /**
     * Three minutes, that is 180000 ms, between preparing the cast button and trying to show the
     * overlay.
     */
    private static final long CAST_OVERLAY_DELAY = TimeUnit.MINUTES.toMillis(3);

    /**
     * Toolbar and title view are view-scoped: set in initToolbar and cleared in onDestroyView.
     * toolbarTitle is not, so it survives view recreation.
     */
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    protected String toolbarTitle;

    /**
     * Set only when a CastContext exists; the overlay code checks it for null.
     */
    private MenuItem castMenuItem;

    /**
     * Package-private so ToolbarFragmentInjector can assign it; only its isLowMemory check is
     * used, to hold back the overlay.
     */
    @Inject
    MemoryMonitor castHelper;

    /**
     * Kept in a field so onDestroyView removes the very instance that was posted; a new method
     * reference would not match the queued one.
     */
    private final Runnable showCastOverlayRunnable = this::checkCastOverlay;

    /**
     * Called once per view creation by initToolbar; EditModeController also calls it to reach the
     * current toolbar and its menu.
     */
    protected abstract Toolbar createToolbar();

    protected abstract TextView createTitleView();

    /**
     * This id is also stored as the toolbar's tag in initToolbar.
     */
    protected @MenuRes
    int getMenuResId() {
        return R.menu.toolbar_menu;
    }

    protected @DrawableRes
    int getNavigationIconResId() {
        return R.drawable.toolbar_navigation_icon;
    }

    protected @StringRes
    int getNavigationDescriptionResId() {
        return R.string.toolbar_navigation_description;
    }

    protected boolean shouldShowCastMenu() {
        // Cast menu is allowed when there is no pageListener or it is disabled.
        return pageListener == null || !pageListener.isEnabled();
    }

    //----------------------------------------------------------
    // region toolbar utility

    protected void onToolbarNavigationClicked(View view) {
        Logger2.tag(TAG).debug("onToolbarNavigationClicked called");
        // Up navigation only works when hosted by an AppCompatActivity; otherwise the click is
        // ignored.
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).onSupportNavigateUp();
        }
    }

    private void applyNavigationIcon() {
        // setup toolbar navigation button - close / back
        toolbar.setNavigationIcon(getNavigationIconResId());
        toolbar.setNavigationContentDescription(getNavigationDescriptionResId());
    }

    private void setupActionBar() {
        // Unlike onToolbarNavigationClicked, this casts without a check, so the host must be an
        // AppCompatActivity or a ClassCastException follows.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // hide title since we use our own title view
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setNavigationClickListener() {
        // navigation icon
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClicked);
    }

    private void updateToolbarTitle() {
        // Null before initToolbar and after onDestroyView, in which case the stored title waits
        // for the next call.
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(toolbarTitle);
        }
    }

    // endregion

    //----------------------------------------------------------
    // region cast

    private void onCastMenuClicked(View view) {

        Logger2.tag(TAG).debug("CastMenuOption onClick()");
        // The click listener only records the button click for analytics.
        Analytics.trackButtonClick(getContext(), TrackingButton.CHROMECAST);

    }

    private void checkCastOverlay() {

        // if we are not yet added to a parent, don't do anything
        if (isAdded() && getView() != null && getActivity() != null && !navigator.knowsHowToUseCast()) {
            showCastOverlay();
        }
    }

    private void showCastOverlay() {

        Logger2.tag(TAG).debug("onReadyForCastOverlay called");

        // Shown only when the cast item exists and is enabled and visible, and memory is not low;
        // otherwise nothing is recorded and a later prepareCastMenuOption can schedule it again.
        if (castMenuItem != null && castMenuItem.isEnabled() && castMenuItem.isVisible() && !castHelper
                .isLowMemory(requireContext())) {

            // all options are set, show overlay
            new IntroductoryOverlay.Builder(requireActivity(), castMenuItem).setOverlayColor(android.R.color.black)
                                                                            .setTitleText(R.string.cast_overlay_title)
                                                                            .setSingleTime()
                                                                            .build()
                                                                            .show();

            // After showing, the navigator flag is set so neither checkCastOverlay nor
            // prepareCastMenuOption schedules it again.
            Logger2.tag(TAG).debug("onReadyForCastOverlay showing");

            // update option
            navigator.setKnowsHowToUseCast();
        }
    }

    /**
     * Prepares the cast menu option and adds it to the given menu.
     */
    private void prepareCastMenuOption(Menu menu) {

        Logger2.tag(TAG).debug("prepareCastMenuOption called with: menu = [%s]", menu);

        // without a CastContext the cast button is not set up
        if (CastPlayServicesHelper.getCastContext(requireContext().getApplicationContext()) == null) {
            // Without a CastContext castMenuItem stays as it was and no overlay is scheduled.
            return;
        }

        // Binds the media route button to the item R.id.media_route_menu_item in the menu just
        // inflated from getMenuResId().
        castMenuItem = CastButtonFactory.setUpMediaRouteButton(requireContext().getApplicationContext(), menu,
                                                               R.id.media_route_menu_item);

        // handle clicks to add tracking
        if (castMenuItem.getActionView() != null) {
            // the ActionView is usually the button
            castMenuItem.getActionView().setOnClickListener(this::onCastMenuClicked);
        }

        // Posting on the view ties the callback to this view, and onDestroyView removes it with
        // requireView().removeCallbacks; each menu creation may post once more.
        if (getView() != null && !navigator.knowsHowToUseCast()) {
            // show the overlay after a delay
            getView().postDelayed(showCastOverlayRunnable, CAST_OVERLAY_DELAY);
        }
    }
    // endregion

    //----------------------------------------------------------
    // region lifecycle methods

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        // Uses the component's inject entry point for this fragment type.
        componentInterface.inject(this);
    }

    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // The title argument may be null; setToolbarTitle stores it either way.
            setToolbarTitle(args.getString("BUNDLE_KEY_TITLE"));
        }
    }

    /**
     * Sets up the navigation icon and its click listener.
     */
    protected final void setupToolbar() {
        // Sets only the icon and the click listener, leaving the action bar and title alone;
        // EditModeController.closeEditMode uses it to undo the edit toolbar's navigation.
        applyNavigationIcon();
        setNavigationClickListener();
    }

    @SuppressWarnings("WeakerAccess")
    protected void configureToolbar() {
        Logger2.tag(TAG).debug("setToolbarForActivity on [%s]", this.getClass().getSimpleName());
        // Full setup in order: icon, action bar, click listener, then the stored title into the
        // title view.
        applyNavigationIcon();
        setupActionBar();
        setNavigationClickListener();
        updateToolbarTitle();
    }

    @Override
    public void onItemsChanged() {
        // Each items change re-runs the whole toolbar configuration.
        Logger2.tag(TAG).debug("onScreenVisible called on [%s]", this);
        configureToolbar();
    }

    public final void setToolbarTitle(String title) {
        Logger2.info("setToolbarTitle for {%s} to {%s}", getClass().getSimpleName(), title);

        // The field is always updated, but the view only gets non-empty titles, so a null or empty
        // title leaves the old text shown until updateToolbarTitle runs.
        this.toolbarTitle = title;
        if (toolbarTitleView != null && !TextUtils.isEmpty(title)) {
            toolbarTitleView.setText(toolbarTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu is never invoked.
        super.onCreate(savedInstanceState);
        // register OptionsMenu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        Logger2.tag(TAG).debug("onCreateOptionsMenu called on [%s]", this);

        // Nothing is inflated while the cast menu is disallowed, on first open, or while
        // onboarding might show, so no cast item or overlay exists then.
        if (shouldShowCastMenu() && !navigator.isFirstOpen() && !navigator.getMightShowOnboarding()) {
            // inflate the menu
            inflater.inflate(getMenuResId(), menu);

            prepareCastMenuOption(menu);
        }
    }

    @Override
    public void onDestroyView() {
        Logger2.tag(TAG).debug("onDestroyView on [%s] called", this);

        // cancel any IntroductoryOverlay callback that might still be in the queue
        requireView().removeCallbacks(showCastOverlayRunnable);

        // Clearing the listener and tag and dropping the reference keeps the destroyed toolbar
        // from holding this fragment.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
            toolbar.setTag(null);
            toolbar = null;
        }
        toolbarTitleView = null;

        if (castMenuItem != null) {

            if (castMenuItem.getActionView() != null) {
                castMenuItem.getActionView().setOnClickListener(null);
            }

            castMenuItem = null;
        }

        // Super runs last, after every view-bound reference has been released.
        super.onDestroyView();
    }
    // endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super so the subclass's createToolbar and createTitleView can find views the
        // base class set up.
        initToolbar();
    }

    private void initToolbar() {
        // A fresh toolbar reference is taken on every view creation, since onDestroyView cleared
        // the previous one.
        toolbar = createToolbar();

        // set the menu resource as tag
        toolbar.setTag(getMenuResId());

        // The title view is fetched after the toolbar, and its text stays empty until
        // configureToolbar or setToolbarTitle sets it.
        toolbarTitleView = createTitleView();
    }
}
