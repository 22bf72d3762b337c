/*
 * Sends app analytics events and user properties to Firebase Analytics, gated by a static consent
 * flag that setConsent assigns. While consent is unknown, logEvent and setUserProperty queue their
 * arguments in static lists; when setConsent later grants it, flushPending replays and clears
 * them, and while it is refused they are dropped. Screen views are the exception and are sent
 * regardless of consent. The public track methods build a new Bundle per call, pass most string
 * values through truncateParam or trackingNameOf, and all funnel into logEvent, which drops
 * everything when the Context is null.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.calteto.android.domain.consts.InterruptReason;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import app.analytics.ActionType;
import app.analytics.ConsentSelection;
import app.tracking.Screen;
import app.analytics.SheetStreamErrorReason;
import app.analytics.TrackingConsent;
import tracking.TrackingSetting;
import app.ids.IdParser;
import logging.Logger2;
import tracking.ATracking;
import tracking.DebugTracker;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * All state is static, so every caller shares one consent flag, one pair of queues and one set of
 * session parameters; INSTANCE only gives the static methods access to the private helpers.
 */
public final class FirebaseTracker {
    private static final String SCREEN_VIEW_EVENT = "screen_view";
    private static final String AUDIO_START_EVENT = "audiostart";
    private static final String AUDIO_PAUSE_EVENT = "audiopause";
    private static final String AUDIO_ERROR_EVENT = "audioerror";

    /**
     * `null` means unknown (events and user properties are queued until it is set), `true` means given and
     * `false` means not given.
     */
    private static Boolean consentGranted;

    public static final FirebaseTracker INSTANCE = new FirebaseTracker();

    // Events without consent
    private static final List<Pair<String, Bundle>> pendingEvents = new ArrayList<>();
    /**
     * User property changes made while consent is unknown, kept in call order; flushPending
     * replays them in that order, so a later update for the same key overwrites an earlier one.
     */
    private static final List<Pair<String, Boolean>> pendingConsentUpdates = new ArrayList<>();

    /**
     * Holds the latest screen_name and module_name, truncated; setScreenName and setModuleName put
     * or remove these entries, and a null name removes its key.
     */
    private static final Bundle sessionParams = new Bundle();

    private final void setUserProperty(
        Context ctx,
        String key,
        boolean enabled
    ) {
        // A null Context drops the update before any queuing, so it is never replayed later.
        if (ctx == null) return;

        // Given consent writes the yes or no tracking name of ConsentSelection; unknown consent
        // queues the raw boolean for flushPending; refused consent drops the change.
        if (Boolean.TRUE.equals(consentGranted)) {
            FirebaseAnalytics.getInstance(ctx)
                .setUserProperty(key, enabled ? ConsentSelection.SELECTION_YES.getTrackingName() : ConsentSelection.SELECTION_NO.getTrackingName());
        } else if (consentGranted == null) {
            pendingConsentUpdates.add(new Pair<>(key, enabled));
        }
    }

    public static final void setUserProperties(
        Context ctx,
        Map<String, Boolean> userProperties
    ) {
        // Each entry goes through the same consent gate, in the map's iteration order; an empty
        // map does nothing.
        for (Map.Entry<String, Boolean> entry : userProperties.entrySet()) {
            INSTANCE.setUserProperty(ctx, entry.getKey(), entry.getValue());
        }
    }

    public static final void setDebugUser(
        Context ctx,
        boolean isDebug,
        boolean isInternal
    ) {
        // Debug takes precedence over internal. When neither is set nothing is written and any
        // earlier Test value stays. This property is written directly and bypasses the consent
        // gate.
        if (isDebug) {
            FirebaseAnalytics.getInstance(ctx).setUserProperty("Test", "AndroidDebug");
        } else {
            if (isInternal) FirebaseAnalytics.getInstance(ctx).setUserProperty("Test", "AndroidInternal");
        }
    }

    public static final void setConsentFlag(
        Context ctx,
        TrackingConsent key,
        boolean enabled
    ) {
        // The consent type's tracking name becomes the property key, so the value is queued or
        // dropped by consent like any other property.
        INSTANCE.setUserProperty(ctx, key.getTrackingName(), enabled);
    }

    private final String trackingNameOf(ATracking type) {
        // Null maps to the literal string "null" so the Bundle always gets a value; names are
        // capped like any other parameter.
        return type == null ? "null" : truncateParam(type.getTrackingName());
    }

    // Max param length for values is 100 characters
    private final String truncateParam(String value) {
        if (value == null) return "null";
        // Cuts by char count: a 150-character value keeps its first 100 characters, and a
        // 40-character one is returned whole.
        return value.substring(0, Math.min(value.length(), 100));
    }

    private final void setScreenName(String name) {
        if (name != null) {
            sessionParams.putString("screen_name", truncateParam(name));
        } else {
            sessionParams.remove("screen_name");
        }
    }

    private final void setModuleName(String name) {
        if (name != null) {
            sessionParams.putString("module_name", truncateParam(name));
        } else {
            sessionParams.remove("module_name");
        }
    }

    // ad_displayed events are never sent
    private final boolean isLoggable(String eventName) {
        return !"ad_displayed".equals(eventName);
    }

    private final void logEvent(Context ctx, Bundle params, String event) {
        // A null Context ends the call silently; nothing is logged, queued or sent.
        if (ctx != null) {
            // The debug line is written before filtering, so even events that isLoggable rejects
            // appear in it.
            if (DebugTracker.isEnabled()) {
                Logger2.tag("FirebaseTracker").debug("event [%s] with [%s], consent = [%s]", event, params, consentGranted);
            }
            if (isLoggable(event)) {
                // Screen views bypass consent and are sent even when it is refused or unknown.
                if (Boolean.TRUE.equals(consentGranted) || SCREEN_VIEW_EVENT.equals(event)) {
                    FirebaseAnalytics
                        .getInstance(ctx)
                        .logEvent(event, params);
                } else if (consentGranted == null) {
                    // The queued pair keeps the same Bundle instance, so later changes to it show
                    // up on replay; refused consent falls through and drops the event.
                    pendingEvents.add(new Pair<>(event, params));
                }
            }
        }
    }

    public static final void trackDefaultScreenView(Context ctx) {
        // A null screen clears the session screen name and sends no event.
        trackScreenViewWithContent(ctx, null, null, null);
    }

    public static final void trackScreenView(
        Context ctx,
        Screen screen
    ) {
        trackScreenViewWithContent(ctx, screen, null, null);
    }

    /**
     * Track screen view with additional content details, like the name and source type of a stream (channel).
     *
     * @param ctx           context (can be null, then nothing is logged)
     * @param screen        the screen that wants to track the view (if it's null, new session params are set to null and no log event is done for the view)
     * @param contentName   the name of the content (can be null)
     * @param contentSource the source type of the content (can be null)
     */
    public static final void trackScreenViewWithContent(
        Context ctx,
        Screen screen,
        String contentName,
        TrackingSource contentSource
    ) {
        Bundle params = new Bundle();

        // The session screen name is updated or removed before the null check, so a null screen
        // still clears it.
        INSTANCE.setScreenName(screen != null ? screen.getTrackingName() : null);

        if (screen != null) {
            // The event's screen_name is not truncated, unlike the copy kept in sessionParams.
            params.putString("screen_name", screen.getTrackingName());
            if (contentName != null && !StringsKt.isBlank(contentName)) {
                // Content details are added only when a non-blank name and a source are both
                // given; if either is missing, the view is sent without them. The source's
                // tracking name is not truncated.
                if (contentSource != null) {
                    params.putString("content_id", INSTANCE.truncateParam(contentName));
                    params.putString("content_type", contentSource.getTrackingName());
                }
            }
            INSTANCE.logEvent(ctx, params, SCREEN_VIEW_EVENT);
        }
    }

    public static final void trackModulePlay(Context ctx, String name) {
        Bundle params = new Bundle();
        params.putString("module_name", INSTANCE.truncateParam(name));
        // Logs first, then records the module name in sessionParams; the session name changes even
        // when the event is dropped or the Context is null.
        INSTANCE.logEvent(ctx, params, "module_play");
        INSTANCE.setModuleName(name);
    }

    public static final void trackModuleAction(Context ctx, String name) {
        Bundle params = new Bundle();
        params.putString("module_name", INSTANCE.truncateParam(name));
        // Same order as trackModulePlay: event first, then the session module name.
        INSTANCE.logEvent(ctx, params, "module_action");
        INSTANCE.setModuleName(name);
    }

    public static final void trackSearch(Context ctx, String searchTerm) {
        Bundle params = new Bundle();
        params.putString("search_term", INSTANCE.truncateParam(searchTerm));
        INSTANCE.logEvent(ctx, params, "search");
    }

    public static final void trackSearchPositive(
        Context ctx,
        String searchTerm,
        ConsentSelection userAction
    ) {
        Bundle params = new Bundle();
        params.putString("search_term", INSTANCE.truncateParam(searchTerm));
        // A null selection is sent as "null".
        params.putString("user_action", INSTANCE.trackingNameOf(userAction));
        INSTANCE.logEvent(ctx, params, "search_positive");
    }

    public static final void trackSettingChange(
        Context ctx,
        TrackingSetting setting,
        boolean enabled
    ) {
        // trackSetting skips disabled settings, but the consent property below is still updated
        // for them; the setting must be non-null.
        trackSetting(ctx, setting);
        if (ctx != null) {
            TrackingConsent consentType = setting.getConsentType();
            // Settings without a consent type only produce the event.
            if (consentType != null) {
                INSTANCE.setUserProperty(ctx, consentType.getTrackingName(), enabled);
            }
        }
    }

    public static final void trackSetting(Context ctx, TrackingSetting setting) {
        // Disabled settings produce no event.
        if (!setting.isEnabled()) return;
        Bundle params = new Bundle();
        params.putString("setting_name", INSTANCE.trackingNameOf(setting));
        INSTANCE.logEvent(ctx, params, "setting");
    }

    public static final void trackCastConnected(Context ctx) {
        Bundle params = new Bundle();
        params.putString("cast_name", "chromecast");
        INSTANCE.logEvent(ctx, params, "cast_connected");
    }

    public static final void trackCastStreaming(Context ctx) {
        Bundle params = new Bundle();
        params.putString("cast_name", "chromecast");
        INSTANCE.logEvent(ctx, params, "cast_streaming");
    }

    public static final void trackShare(
        Context ctx,
        ATracking type,
        String id
    ) {
        Bundle params = new Bundle();
        // For podcast playlist we want to see the stats as podcasts
        ATracking trackedType = type == PlayableType.PODCAST_PLAYLIST ? PlayableType.PODCAST : type;
        params.putString("stream_type", INSTANCE.trackingNameOf(trackedType));
        params.putString("stream_id", INSTANCE.truncateParam(id));
        INSTANCE.logEvent(ctx, params, "share");
    }

    public static final void trackSubscribe(
        Context ctx,
        PlayableIdentifier identifier,
        boolean active
    ) {
        // A null identifier is accepted and sends "null" for type and id, unlike trackBookmark,
        // which dereferences its identifier directly.
        String streamId = identifier != null ? identifier.getIdentifierSlug() : null;
        PlayableType streamType = identifier != null ? identifier.getType() : null;
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(streamType));
        params.putString("stream_id", INSTANCE.truncateParam(streamId));
        // Active maps to ADD and inactive to REMOVE; trackBookmark, trackDownload and
        // trackUserPlaylist use the same mapping.
        params.putString("action_type", INSTANCE.trackingNameOf(active ? ActionType.ADD : ActionType.REMOVE));
        INSTANCE.logEvent(ctx, params, "subscribe");
    }

    public static final void trackBookmark(
        Context ctx,
        PlayableIdentifier identifier,
        boolean active
    ) {
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(identifier.getType()));
        params.putString("stream_id", INSTANCE.truncateParam(identifier.getIdentifierSlug()));
        params.putString("action_type", INSTANCE.trackingNameOf(active ? ActionType.ADD : ActionType.REMOVE));
        INSTANCE.logEvent(ctx, params, "bookmark");
    }

    public static final void trackDownload(Context ctx, String id, boolean active) {
        Bundle params = new Bundle();
        // Only the id and the action are sent; this event has no stream_type.
        params.putString("stream_id", INSTANCE.truncateParam(id));
        params.putString("action_type", INSTANCE.trackingNameOf(active ? ActionType.ADD : ActionType.REMOVE));
        INSTANCE.logEvent(ctx, params, "download");
    }

    public static final void trackUserPlaylist(
        Context ctx,
        String id,
        boolean isOffer,
        boolean active
    ) {
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(PlayableType.PODCAST));
        params.putString("stream_id", INSTANCE.truncateParam(id));
        // stream_status carries the offer flag as a boolean, while stream_type is fixed to PODCAST
        // here.
        params.putBoolean("stream_status", isOffer);
        params.putString("action_type", INSTANCE.trackingNameOf(active ? ActionType.ADD : ActionType.REMOVE));
        INSTANCE.logEvent(ctx, params, "userplaylist");
    }

    public static final void trackUnlockPrime(Context ctx) {
        // Sent without parameters; the null Bundle is passed straight to Firebase or queued as is.
        INSTANCE.logEvent(ctx, null, "unlock_prime");
    }

    public static final void trackBillingError(Context ctx, String errorCode) {
        Bundle params = new Bundle();
        // The error code is passed as given, without truncation.
        params.putString("billing_error_type", errorCode);
        INSTANCE.logEvent(ctx, params, "billing_error");
    }

    public static final void trackRtaPrompt(Context ctx) {
        INSTANCE.logEvent(ctx, null, "rta_prompt");
    }

    /**
     * Track an audio stream start.
     *
     * @param ctx  the current context
     * @param id   the identifier of the played media item
     * @param url  the url used to play
     */
    public static final void trackAudioStart(
        Context ctx,
        MediaIdentifier id,
        Uri url
    ) {
        String streamId = id != null ? id.getSlug() : null;
        MediaType streamType = id != null ? id.getType() : null;
        Bundle params = new Bundle();
        // Each call hands two events to logEvent: audiostart first, then audiostart_podcast or
        // audiostart_station, both marked with extend_session 1.
        params.putLong("extend_session", 1L);
        params.putString("stream_type", INSTANCE.trackingNameOf(streamType));
        params.putString("stream_url", INSTANCE.uriToString(url));
        params.putString("stream_id", INSTANCE.truncateParam(streamId));
        INSTANCE.logEvent(ctx, params, AUDIO_START_EVENT);

        // additional event for station or podcast
        Bundle specialParams = new Bundle();
        specialParams.putLong("extend_session", 1L);
        if (streamType == MediaType.EPISODE) {
            // For episodes the podcast id is the first element of the pair that
            // IdParser.parseEpisodeSlug returns for the episode slug, and the full slug is sent as
            // episode_id.
            specialParams.putString("podcast_id", INSTANCE.truncateParam((String) IdParser.parseEpisodeSlug(streamId).first));
            specialParams.putString("episode_id", INSTANCE.truncateParam(streamId));
            INSTANCE.logEvent(ctx, specialParams, "audiostart_podcast");
        } else {
            // Any non-episode type, and a null identifier, takes the station path; a null id is
            // sent as "null".
            specialParams.putString("station_id", INSTANCE.truncateParam(streamId));
            INSTANCE.logEvent(ctx, specialParams, "audiostart_station");
        }
    }

    /**
     * Track an audio pause.
     *
     * @param ctx            the current context
     * @param id             the identifier of the played media item
     * @param url            the url used to play
     * @param isLoading      sent as the stream status
     * @param progressMillis the current progress in milliseconds, if not positive a progress of 0 is sent
     * @param durationMillis the duration in milliseconds
     */
    public static final void trackAudioPause(
        Context ctx,
        MediaIdentifier id,
        Uri url,
        boolean isLoading,
        long progressMillis,
        long durationMillis
    ) {
        // progress in percent
        long progress = progressMillis > 0L && durationMillis >= 1000L
            ? TimeUtils.percentage(TimeUnit.MILLISECONDS.toSeconds(durationMillis), progressMillis) : 0L;
        // The progress guard requires at least 1000 ms, so the duration passed to
        // TimeUtils.percentage is at least 1 second; for 999 ms, which truncates to 0 s, progress
        // is sent as 0. stream_duration is whole seconds, so 90500 ms is sent as 90.
        long duration = TimeUnit.MILLISECONDS.toSeconds(durationMillis);
        String streamId = id != null ? id.getSlug() : null;
        MediaType streamType = id != null ? id.getType() : null;
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(streamType));
        params.putString("stream_id", INSTANCE.truncateParam(streamId));
        params.putString("stream_url", INSTANCE.uriToString(url));
        // stream_status carries the loading flag passed by the caller.
        params.putBoolean("stream_status", isLoading);
        params.putLong("stream_duration", duration);
        params.putLong("stream_progress", progress);
        params.putLong("extend_session", 1L);
        INSTANCE.logEvent(ctx, params, AUDIO_PAUSE_EVENT);
    }

    /**
     * Track an audio error.
     *
     * @param ctx  the current context
     * @param code the error code
     * @param desc the error description or message
     * @param id   the identifier of the played media item
     * @param url  the url used to play
     */
    public static final void trackAudioError(
        Context ctx,
        int code,
        String desc,
        MediaIdentifier id,
        Uri url
    ) {
        String streamId = id != null ? id.getSlug() : null;
        MediaType streamType = id != null ? id.getType() : null;
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(streamType));
        params.putString("stream_id", INSTANCE.truncateParam(streamId));
        // error_code is sent as an int, and the description is capped like the other strings.
        params.putInt("error_code", code);
        params.putString("error_description", INSTANCE.truncateParam(desc));
        params.putString("stream_url", INSTANCE.uriToString(url));
        INSTANCE.logEvent(ctx, params, AUDIO_ERROR_EVENT);
    }

    /**
     * Track that the stream error sheet was shown
     *
     * @param ctx the context
     * @param id  the identifier
     * @param res the reason why the error occurred
     */
    public static final void trackSheetStreamError(Context ctx, PlayableIdentifier id, SheetStreamErrorReason res) {
        Bundle params = new Bundle();
        // Slug and reason are sent without truncation; both id and reason must be non-null.
        params.putString("stream_id", id.getIdentifierSlug());
        params.putString("sheet_stream_error_reason", res.getTrackingName());
        INSTANCE.logEvent(ctx, params, "show_sheet_stream_error");
    }

    /**
     * Track the click event of the sponsored content.
     *
     * @param ctx     the context
     * @param contentId  the id of the sponsored content
     * @param contentType   the type of the sponsored content
     */
    public static final void trackSponsoredTap(Context ctx, String contentId, String contentType) {
        Bundle params = new Bundle();
        params.putString("content_id", INSTANCE.truncateParam(contentId));
        params.putString("content_type", INSTANCE.truncateParam(contentType));
        INSTANCE.logEvent(ctx, params, "sponsored_tap");
    }

    private final String uriToString(Uri uri) {
        // Null URIs become "null"; URL strings are not truncated, so they can be longer than the
        // 100-character cap used for other values.
        String value = uri != null ? uri.toString() : null;
        return value == null ? "null" : value;
    }

    /**
     * Track the display of an ad with its parameters
     *
     * @param ctx  the context
     * @param type the type of the ad
     * @param status the status of the ad
     */
    public static final void trackAdDisplayed(Context ctx, String type, String status) {
        Bundle params = new Bundle();
        params.putString("ad_type", INSTANCE.truncateParam(type));
        params.putString("ad_status", INSTANCE.truncateParam(status));
        // Ad position is always sent empty
        params.putString("ad_position", "");
        // This event only reaches the debug log in logEvent; isLoggable rejects its name before it
        // can be sent or queued.
        INSTANCE.logEvent(ctx, params, "ad_displayed");
    }

    public static final void trackWidgetTap(Context ctx, MediaIdentifier identifier) {
        // A null identifier sends "null" for both stream fields.
        String streamId = identifier != null ? identifier.getSlug() : null;
        MediaType streamType = identifier != null ? identifier.getType() : null;
        Bundle params = new Bundle();
        params.putString("stream_type", INSTANCE.trackingNameOf(streamType));
        params.putString("stream_id", INSTANCE.truncateParam(streamId));
        INSTANCE.logEvent(ctx, params, "widget_tap");
    }

    public static final void trackButtonTap(Context ctx, TrackingButton buttonId) {
        Bundle params = new Bundle();
        // A null button is sent as "null".
        params.putString("button_name", INSTANCE.trackingNameOf(buttonId));
        INSTANCE.logEvent(ctx, params, "tap_button");
    }

    /**
     * Track the campaign which has opened the application
     *
     * @param ctx  the context
     * @param source the source of the campaign
     * @param campaign the name of the campaign
     * @param medium the type of the campaign
     * @param term (optional - can be null) the search term of the campaign
     * @param content (optional - can be null) the content of the campaign
     */
    public static final void trackCampaign(
        Context ctx,
        String source,
        String campaign,
        String medium,
        String term,
        String content
    ) {
        // The same values go out twice, as campaign_details with plain keys and then
        // test_campaign_details with test_-prefixed keys, each through the same consent gate.
        Bundle params = new Bundle();
        params.putString("source", INSTANCE.truncateParam(source));
        params.putString("medium", INSTANCE.truncateParam(medium));
        params.putString("campaign", INSTANCE.truncateParam(campaign));

        // Test event with the same campaign values
        Bundle testParams = new Bundle();
        testParams.putString("test_source", INSTANCE.truncateParam(source));
        testParams.putString("test_medium", INSTANCE.truncateParam(medium));
        testParams.putString("test_campaign", INSTANCE.truncateParam(campaign));
        // Optional content and term are added to both bundles only when non-null, so an absent
        // value omits the key instead of sending "null".
        if (content != null) {
            params.putString("content", INSTANCE.truncateParam(content));
            testParams.putString("test_content", INSTANCE.truncateParam(content));
        }
        if (term != null) {
            params.putString("term", INSTANCE.truncateParam(term));
            testParams.putString("test_term", INSTANCE.truncateParam(term));
        }
        INSTANCE.logEvent(ctx, params, "campaign_details");
        INSTANCE.logEvent(ctx, testParams, "test_campaign_details");
    }

    public static final void trackSelectInterests(Context ctx, List<String> interests) {
        // One select_interest event per entry, in list order; an empty list sends nothing.
        // Interest ids are not truncated.
        for (String interest : interests) {
            // A new bundle per event, queued events keep a reference to it
            Bundle params = new Bundle();
            params.putString("interest_id", interest);
            INSTANCE.logEvent(ctx, params, "select_interest");
        }
    }

    public static final void trackPrerollKill(Context ctx, InterruptReason reason) {
        Bundle params = new Bundle();
        // A null reason is sent as "null".
        params.putString("killed_by", INSTANCE.trackingNameOf(reason));
        INSTANCE.logEvent(ctx, params, "preroll_kill");
    }

    public static final void trackPrerollPlay(Context ctx) {
        INSTANCE.logEvent(ctx, null, "preroll_play");
    }

    public static final void trackFirstTimeUser(Context ctx, boolean hasDeeplink) {
        Bundle params = new Bundle();
        // Both variants carry an empty Bundle; only the event name differs.
        INSTANCE.logEvent(ctx, params, hasDeeplink ? "first_time_user_with_deeplink" : "first_time_user");
    }

    public final void setConsent(
        Context ctx,
        Boolean consentGranted,
        FirebaseAnalytics.ConsentStatus consentAnalyticsStorage,
        FirebaseAnalytics.ConsentStatus consentAdStorage,
        FirebaseAnalytics.ConsentStatus consentAdUserData,
        FirebaseAnalytics.ConsentStatus consentAdPersonalization
    ) {

        Logger2.INSTANCE.debug(
            "setConsent called " +
                "analyticsStorage = {%s}, adStorage = {%s}, adUserData = {%s}, adPersonalization = {%s}",
            consentAnalyticsStorage, consentAdStorage, consentAdUserData, consentAdPersonalization
        );

        // The flag is stored before flushPending runs, so replayed events take logEvent's send
        // path instead of being appended to the list being iterated.
        FirebaseTracker.consentGranted = consentGranted;
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent =
            new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        // Ad and analytics storage are always granted
        consent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        consent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        // Collection is enabled for any consent value; only the ad user data and ad
        // personalization statuses come from the caller.
        FirebaseAnalytics.getInstance(ctx).setAnalyticsCollectionEnabled(true);
        consent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentAdUserData);
        consent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentAdPersonalization);
        FirebaseAnalytics.getInstance(ctx).setConsent(consent);
        // Written directly, outside the consent gate: "true" only for granted consent, while null
        // and false both write "false".
        FirebaseAnalytics.getInstance(ctx).setUserProperty("allow_personalized_ads", String.valueOf(Boolean.TRUE.equals(consentGranted)));
        // Only granted consent flushes the queues. After a refusal, queued items stay in place and
        // are sent if a later call grants consent.
        if (Boolean.TRUE.equals(consentGranted)) {
            flushPending(ctx);
        }
    }

    private final void flushPending(Context ctx) {
        // Events are replayed before property updates, each list in the order it was filled; with
        // consent now true, setUserProperty writes instead of queuing.
        for (Pair<String, Bundle> event : pendingEvents) {
            logEvent(ctx, event.getSecond(), event.getFirst());
        }
        // Cleared only after the loop; because logEvent sends rather than appends while consent is
        // granted, the list does not change during iteration.
        pendingEvents.clear();
        for (Pair<String, Boolean> property : pendingConsentUpdates) {
            setUserProperty(ctx, property.getFirst(), property.getSecond());
        }
        pendingConsentUpdates.clear();
    }

    /**
     * Only INSTANCE is ever created.
     */
    private FirebaseTracker() {}
}
