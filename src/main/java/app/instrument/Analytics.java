/*
 * Static entry points that screens, player, cast, widget, push and billing code call to report
 * user actions. Each call either forwards to one FirebaseTracker method, adapting its arguments
 * where the signatures differ, or writes a debug line through log. Many methods are aliases that
 * only delegate to a sibling, so changing the target method changes every alias with it. The class
 * keeps no state, so the calls need no order among themselves.
 */
package app.instrument;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.tracking.Screen;
import app.analytics.SheetStreamErrorReason;
import app.tracking.TrackingButton;
import tracking.TrackingSetting;
import app.tracking.TrackingSource;
import app.push.tracking.PushAction;
import app.tracking.AdjustTracker;
import app.tracking.FirebaseTracker;
import tracking.ATracking;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.InterruptReason;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import logging.Logger2;

/**
 * The app's tracking facade. Events that the analytics tracker knows go to FirebaseTracker (which
 * holds them back until consent is given), a play also to AdjustTracker; the others are written to
 * the app log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {}

    /**
     * Arrays.toString puts every value into one debug line tagged "Analytics", so log("setting",
     * "wifi", true) prints "setting [wifi, true]". A null value appears as "null".
     */
    private static void log(String event, Object... values) {
        Logger2.tag(TAG).debug(event + " %s", java.util.Arrays.toString(values));
    }

    /**
     * A missing tracking value becomes a null name instead of throwing. log prints that name as
     * "null", and the FirebaseTracker calls receive it as it is.
     */
    private static String nameOf(ATracking value) {
        return value == null ? null : value.getTrackingName();
    }

    // == Start and session ==

    public static void initialize(Context context, boolean isDebug, boolean isInternal) {
        // Both flags are passed on unchanged. This is the only setup Analytics does, and nothing
        // here makes it run before the other calls.
        FirebaseTracker.setDebugUser(context, isDebug, isInternal);
    }

    public static void trackFirstOpen(Context context, boolean hasDeepLink) {
        FirebaseTracker.trackFirstTimeUser(context, hasDeepLink);
    }

    public static void onActivityPaused(Activity activity) {
        log("activity_paused", activity.getClass().getSimpleName());
    }

    /**
     * The cast is unchecked, so a map with other key or value types gets past this method and
     * fails only where an entry is read as a String or Boolean.
     */
    @SuppressWarnings("unchecked")
    public static void setUserProperties(Context context, Map<?, ?> properties) {
        FirebaseTracker.setUserProperties(context, (Map<String, Boolean>) properties);
    }

    public static void setUserProperty(Context context, ATracking property, boolean value) {
        // Sends a one-entry map keyed by the property's tracking name. A null property gives a
        // null key.
        FirebaseTracker.setUserProperties(context, java.util.Collections.singletonMap(nameOf(property), value));
    }

    public static void setProperty(Context context, ATracking property, boolean value) {
        setUserProperty(context, property, value);
    }

    /**
     * Speech tracking has no tracker call here, so switching it only writes a log line.
     */
    public static void setSpeechTracking(boolean enabled) {
        log("speech_tracking", enabled);
    }

    // == Screens, modules and buttons ==

    public static void logScreenView(Context context, Screen screen, boolean billingConnected) {
        FirebaseTracker.trackScreenView(context, screen);
    }

    public static void logScreenViewWithData(Context context, Screen screen, String screenData, TrackingSource source,
                                             boolean forceBilledEvent, boolean billingConnected) {
        FirebaseTracker.trackScreenViewWithContent(context, screen, screenData, source);
    }

    public static void trackButtonClick(Context context, TrackingButton button) {
        FirebaseTracker.trackButtonTap(context, button);
    }

    public static void trackButton(Context context, TrackingButton button) {
        trackButtonClick(context, button);
    }

    /**
     * A prime entry is tracked as an ordinary tap of the given button.
     */
    public static void trackPrimeEntry(Context context, TrackingButton button) {
        trackButtonClick(context, button);
    }

    public static void trackPlayClick(Context context, Module module) {
        // Only the module's identifier is tracked. The module must not be null, because
        // getIdentifier is called on it.
        FirebaseTracker.trackModulePlay(context, module.getIdentifier());
    }

    public static void trackModuleClick(Context context, Module module) {
        FirebaseTracker.trackModuleAction(context, module.getIdentifier());
    }

    // == Settings ==

    public static void trackSetting(Context context, TrackingSetting setting, boolean enabled) {
        FirebaseTracker.trackSettingChange(context, setting, enabled);
    }

    /**
     * This overload without a state only writes a log line. The three-argument overload above is
     * the one that sends a setting change to FirebaseTracker.
     */
    public static void trackSetting(Context context, ATracking setting) {
        log("setting", nameOf(setting));
    }

    public static void trackToggle(Context context, ATracking setting, boolean enabled) {
        // The ATracking parameter type selects this logging path rather than FirebaseTracker, even
        // though an enabled state is passed.
        log("setting", nameOf(setting), enabled);
    }

    // == Search ==

    public static void trackSearchTerm(Context context, String term) {
        FirebaseTracker.trackSearch(context, term);
    }

    public static void trackSearchAction(Context context, String term, ATracking action) {
        // Search feedback is logged under "search_positive" with the action's tracking name, e.g.
        // a ConsentSelection answer becomes "yes" or "no".
        log("search_positive", term, nameOf(action));
    }

    public static void logEvent(Context context, String term, ATracking action) {
        trackSearchAction(context, term, action);
    }

    // == Favorites, subscriptions, playlist, downloads, shares ==

    public static void trackFavorite(Context context, PlayableIdentifier identifier, boolean favorite) {
        FirebaseTracker.trackBookmark(context, identifier, favorite);
    }

    public static void trackFavoriteChange(Context context, PlayableIdentifier identifier, boolean favorite) {
        trackFavorite(context, identifier, favorite);
    }

    public static void trackSubscription(Context context, PlayableIdentifier identifier, boolean subscribed) {
        FirebaseTracker.trackSubscribe(context, identifier, subscribed);
    }

    public static void trackFavoriteValues(Context context, PlayableType type, java.util.Map<?, ?> values) {
        // Only the size is logged, not the entries, and a null map counts as 0. For example, three
        // favourites of one type log [type, 3].
        log("favorite_values", type, values == null ? 0 : values.size());
    }

    public static void trackSubscribedValues(Context context, java.util.Map<?, ?> values) {
        log("subscribed_values", values == null ? 0 : values.size());
    }

    public static void logFavoriteChanged(Context context, Object module) {
        log("favorite_changed", module);
    }

    public static void logFavoriteAdded(Context context, Object where) {
        log("favorite_added", where);
    }

    public static void logFavoriteRemoved(Context context, Object where) {
        log("favorite_removed", where);
    }

    public static void trackFavoriteAdded(Context context, Module module) {
        logFavoriteAdded(context, module);
    }

    public static void trackFavoriteRemoved(Context context, Module module) {
        logFavoriteRemoved(context, module);
    }

    public static void trackPlaylistChange(Context context, String episodeId, boolean isOffer, boolean added) {
        FirebaseTracker.trackUserPlaylist(context, episodeId, isOffer, added);
    }

    public static void trackPlaylistChanges(Context context, List<String> episodeIds, boolean isOffer, boolean added) {
        // Sends one event per id, in list order. An empty list sends nothing, and a null list
        // throws NullPointerException.
        for (String id : episodeIds) {
            trackPlaylistChange(context, id, isOffer, added);
        }
    }

    public static void logPlaylist(Context context, String episodeId, boolean isOffer, boolean added) {
        trackPlaylistChange(context, episodeId, isOffer, added);
    }

    public static void logEpisodeStateChanged(Context context, String episodeId, boolean allowed, boolean completed) {
        log("episode_state", episodeId, allowed, completed);
    }

    public static void trackDownload(Context context, String episodeId, boolean active) {
        FirebaseTracker.trackDownload(context, episodeId, active);
    }

    public static void trackDownload(Context context, String episodeId, boolean trackingEnabled, boolean active) {
        // The extra flag gates the call: when trackingEnabled is false nothing is sent, otherwise
        // this delegates to the three-argument overload.
        if (trackingEnabled) {
            trackDownload(context, episodeId, active);
        }
    }

    public static void trackShare(Context context, ATracking type, String id) {
        FirebaseTracker.trackShare(context, type, id);
    }

    public static void trackPlayableShare(Context context, PlayableType type, String id) {
        // PlayableType can be passed as the share type because it is an ATracking.
        trackShare(context, type, id);
    }

    // == Playback, cast and widget ==

    public static void trackPlay(Context context, MediaIdentifier identifier, Uri uri) {
        FirebaseTracker.trackAudioStart(context, identifier, uri);
        // Firebase is called first, then Adjust. If the first call throws, the Adjust event is not
        // sent.
        AdjustTracker.trackPlaybackEvent(context, identifier);
    }

    public static void trackPause(Context context, MediaIdentifier identifier, Uri uri, boolean connected,
                                  long durationSeconds, long positionMillis) {
        // Converts seconds to milliseconds and reorders the values, because FirebaseTracker takes
        // the position before the duration. A 90 s duration at 45000 ms gives position 45000 and
        // duration 90000.
        FirebaseTracker.trackAudioPause(context, identifier, uri, connected, positionMillis, durationSeconds * 1000L);
    }

    public static void logPlaybackInterrupted(Context context, MediaIdentifier identifier, Uri uri, boolean connected,
                                              long durationSeconds, long positionMillis) {
        // An interruption is tracked exactly like a pause, with the same argument conversion.
        trackPause(context, identifier, uri, connected, durationSeconds, positionMillis);
    }

    public static void logPlaybackError(Context context, int code, String message, MediaIdentifier identifier, Uri uri) {
        FirebaseTracker.trackAudioError(context, code, message, identifier, uri);
    }

    public static void updatePlaybackAllowed(Context context, boolean allowed) {
        // There is no tracker call here, so the playback permission only appears in the log.
        log("playback_allowed", allowed);
    }

    public static void trackErrorShown(Context context, PlayableIdentifier identifier, SheetStreamErrorReason reason) {
        FirebaseTracker.trackSheetStreamError(context, identifier, reason);
    }

    public static void trackCastSessionStarted(Context context) {
        FirebaseTracker.trackCastConnected(context);
    }

    public static void trackCastMediaLoaded(Context context) {
        FirebaseTracker.trackCastStreaming(context);
    }

    public static void trackWidgetClick(Context context, MediaIdentifier identifier) {
        FirebaseTracker.trackWidgetTap(context, identifier);
    }

    public static void trackWidgetOpen(Context context, MediaIdentifier identifier) {
        trackWidgetClick(context, identifier);
    }

    // == Ads, promos and prime ==

    public static void trackAdStart(Context context) {
        FirebaseTracker.trackPrerollPlay(context);
    }

    public static void trackAdInterrupt(Context context, InterruptReason reason) {
        FirebaseTracker.trackPrerollKill(context, reason);
    }

    public static void trackAdClick(Context context, String contentId, TrackingSource source) {
        // The source is reduced to its tracking name, so a null source sends a null name.
        FirebaseTracker.trackSponsoredTap(context, contentId, nameOf(source));
    }

    public static void trackPromoEvent(Context context, String placement, String status) {
        FirebaseTracker.trackAdDisplayed(context, placement, status);
    }

    public static void trackPromoStatus(Context context, String placement, String status) {
        trackPromoEvent(context, placement, status);
    }

    public static void trackPromo(Context context, Object placement) {
        log("promo", placement);
    }

    public static void trackPrimeScreen(Context context) {
        log("prime_screen");
    }

    public static void trackPrimeRequired(Context context, boolean fromAlarm) {
        log("prime_required", fromAlarm);
    }

    /**
     * A premium check and an insufficient subscription share the prime_required log line, which
     * carries only whether the alarm triggered it.
     */
    public static void trackPremiumRequired(Context context, boolean fromAlarm) {
        trackPrimeRequired(context, fromAlarm);
    }

    public static void handleSubscriptionNotSufficient(Context context, boolean fromAlarm) {
        trackPrimeRequired(context, fromAlarm);
    }

    public static void trackUpsellScreen(Context context) {
        log("upsell_screen");
    }

    public static void trackUpsellClick(Context context, boolean accepted) {
        log("upsell_click", accepted);
    }

    public static void trackEvent(Context context, String billingError) {
        // Whatever its general name suggests, this method only reports a billing error string.
        FirebaseTracker.trackBillingError(context, billingError);
    }

    public static void trackReviewPrompt(Context context) {
        FirebaseTracker.trackRtaPrompt(context);
    }

    public static void trackSelectedInterests(Context context, List<String> interests) {
        FirebaseTracker.trackSelectInterests(context, interests);
    }

    // == Push ==

    /** A push that was opened brought the user in: its utm values are the campaign. */
    public static void trackPush(Context context, Object category, String source, String content, String campaign,
                                 String medium, PushAction action) {
        // Only a clicked push becomes a campaign event. Every other action is only logged with its
        // category and action name.
        if (action == PushAction.PUSH_CLICKED) {
            // FirebaseTracker takes the values in a different order: source, campaign, medium,
            // then the category as text, and the content last. String.valueOf turns a null
            // category into "null".
            FirebaseTracker.trackCampaign(context, source, campaign, medium, String.valueOf(category), content);
        } else {
            log("push", String.valueOf(category), nameOf(action));
        }
    }

    public static void trackPushEvent(Context context, Object category, String source, String content, String campaign,
                                      String medium, PushAction action) {
        // Forwards unchanged, so a push event is handled exactly like trackPush.
        trackPush(context, category, source, content, campaign, medium, action);
    }
}
