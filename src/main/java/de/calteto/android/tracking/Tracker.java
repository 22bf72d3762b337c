/*
 * Sits in front of two tracking backends, a GtmHelper and a ThirdPartyTracker, both fixed at
 * construction. init prepares both, while sessions are started and stopped separately for each
 * backend. Most track methods forward only to GTM. Activity start/stop and playback start go only
 * to the third-party tracker, and trackScreen goes to both when its flag asks for it. The class
 * keeps no state of its own beyond the two backends, so ordering rules such as init before a
 * session live in the backends.
 */
package de.calteto.android.tracking;

import de.calteto.android.tracking.gtm.GtmHelper;

/**
 * Central Tracker Controller.
 */
public class Tracker {
    public static final int RESULT_POSITION_NOT_RELEVANT = -1;
    public static final String EMPTY = "";

    private static final int ONE_MINUTE = 60;
    private static final int HALF_HOUR = ONE_MINUTE * 30;
    private static final int ONE_HOUR = ONE_MINUTE * 60;
    private static final int HALF_DAY = ONE_HOUR * 12;

    private final GtmHelper mGtmHelper;
    private final ThirdPartyTracker mIvwThirdPartyTracker;

    @SuppressWarnings("unused")
    private final String TAG = Tracker.class.getSimpleName();

    /**
     * Both collaborators are stored as given and are dereferenced in every method without null
     * checks, so neither may be null.
     */
    public Tracker(GtmHelper gtmHelper, ThirdPartyTracker ivwThirdPartyTracker) {
        mGtmHelper = gtmHelper;
        mIvwThirdPartyTracker = ivwThirdPartyTracker;
    }

    // init
    public void init() {
        // Initialises the backends in a fixed order, GTM first and then the third-party tracker.
        // Starting their sessions takes separate calls.
        mGtmHelper.init();
        mIvwThirdPartyTracker.init();
    }

    // start/stop
    public void startGtmTracking() {
        mGtmHelper.startSession();
    }

    public void startThirdPartyTracking() {
        mIvwThirdPartyTracker.startSession();
    }

    public void stopGtmTracking() {
        mGtmHelper.stopSession();
    }

    public void stopThirdPartyTracking() {
        mIvwThirdPartyTracker.stopSession();
    }

    public void trackAppStart() {
        mGtmHelper.pushAppStart();
    }

    // foreground/background
    public void onActivityStartedThirdPartyTracking() {
        // The foreground and background hooks reach only the third-party tracker. GTM gets no
        // lifecycle signal through this class.
        mIvwThirdPartyTracker.onActivityStarted();
    }

    public void onActivityStoppedThirdPartyTracking() {
        mIvwThirdPartyTracker.onActivityStopped();
    }

    // status
    public boolean isGtmTrackingEnabled() {
        return mGtmHelper.isTrackingEnabled();
    }

    public boolean isThirdPartyTrackingEnabled() {
        return mIvwThirdPartyTracker.isTrackingEnabled();
    }

    // actions
    public void trackScreen(ScreenEvent event, boolean trackThirdParty) {
        // Drops the event before either backend is called. A ScreenEvent built with the no-arg
        // constructor and never given a type is therefore never tracked.
        if (event == null || event.getEvent() == null) {
            return;
        }

        mGtmHelper.pushScreen(event);

        // GTM always receives the screen. The flag only decides whether the third-party tracker
        // also receives it.
        if (trackThirdParty) {
            mIvwThirdPartyTracker.pushScreen(event);
        }
    }

    public void trackScreenSegment(ScreenEvent event) {
        // Applies the same null guard as trackScreen, but sends to GTM only, with no third-party
        // option.
        if (event == null || event.getEvent() == null) {
            return;
        }

        mGtmHelper.pushScreen(event);
    }

    public void trackButton(ButtonEvent event) {
        mGtmHelper.pushButton(event);
    }

    public void trackPrimeTeaserClickNavDrawer() {
        // Each prime-teaser method pushes a fixed button name, made of the shared "prime_promo"
        // prefix and a placement. All of them use the same String overload as trackButton(String).
        mGtmHelper.pushButton("prime_promo navigation_drawer");
    }

    public void trackPrimeTeaserClickStationDetail() {
        mGtmHelper.pushButton("prime_promo station_overview");
    }

    public void trackPrimeTeaserClickListItem() {
        mGtmHelper.pushButton("prime_promo in_list_items");
    }

    public void trackPrimeTeaserClickPrerollScreen() {
        mGtmHelper.pushButton("prime_promo prer_roll");
    }

    public void trackPrimeTeaserClickHomeScreen() {
        mGtmHelper.pushButton("prime_promo home");
    }

    public void trackPrimeTeaserClickOpenAppStore() {
        mGtmHelper.pushButton("prime_promo overlays_prime_cta");
    }

    public void trackPrimeTeaserClickClose() {
        mGtmHelper.pushButton("prime_promo overlays_prime_close");
    }

    public void trackButton(ButtonEvent event, String category, String
            action, int resultCount) {
        // Category, action and result count pass through unchanged. No validation happens at this
        // layer.
        mGtmHelper.pushButton(event, category, action, resultCount);

    }

    public void trackButton(String name) {
        mGtmHelper.pushButton(name);
    }

    public void trackLink(LinkEvent event) {
        mGtmHelper.pushLink(event);
    }

    public void trackLinkCast(LinkEvent event, String linkName) {
        mGtmHelper.pushLinkCast(event, linkName);

    }

    public void trackLinkCast(LinkEvent event) {
        // This overload stands for a cast link with no name and passes an empty string as the link
        // name.
        mGtmHelper.pushLinkCast(event, "");
    }

    public void trackSnackbar(LinkEvent event) {
        // Snackbars reuse LinkEvent values but go to their own pushSnackbar call, so they are
        // reported apart from link clicks.
        mGtmHelper.pushSnackbar(event);
    }

    public void trackSwitch(SwitchEvent event) {
        mGtmHelper.pushSwitch(event);
    }

    public void trackSwipe(SwipeEvent event) {
        mGtmHelper.pushSwipe(event);
    }

    public void trackSearchTerm(String term, ScreenEvent.ScreenEventTypes screen) {
        // The screen type travels with the term, so the same search text can be told apart by the
        // screen it was entered on.
        mGtmHelper.pushSearchTerm(term, screen);
    }

    public void trackUserLogin() {
        mGtmHelper.pushUserLogin();
    }

    public void trackStartPlaying() {
        // Playback start is reported only to the third-party tracker, not to GTM.
        mIvwThirdPartyTracker.pushStartPlaying();
    }

    public void trackNetworkConncetivity(String connectivityState) {
        mGtmHelper.pushNetworkConnectivityEvent(connectivityState);
    }

    private int normStreamDuration(int seconds) {
        if (seconds < ONE_MINUTE) {
            return seconds;
        } else if (seconds < ONE_HOUR) {
            return (seconds / ONE_MINUTE) * ONE_MINUTE;
        } else if (seconds < HALF_DAY) {
            return (seconds / HALF_HOUR) * HALF_HOUR;
        }

        return (seconds / ONE_HOUR) * ONE_HOUR;
    }

    public void trackPushNotificationCampaign(String title, String name, String intent, String broadcastId) {
        mGtmHelper.pushPushNotificationsCampaignTracking(title, name, intent, broadcastId);
    }

    @SuppressWarnings({"EmptyMethod", "unused"})
    public void trackErrorStream(String errorCode, String errorMessage, String title, String name) {
        // empty
    }


    @SuppressWarnings("EmptyMethod")
    public void trackStopStream(long duration, String title, String name) {
        // empty
    }

    @SuppressWarnings("EmptyMethod")
    public void trackStartStream(String title, String name) {
        // empty
    }

    public void trackStickyPlayerButton(StickyPlayerEvent stickyPlayerEvent) {
        // empty
    }
}
