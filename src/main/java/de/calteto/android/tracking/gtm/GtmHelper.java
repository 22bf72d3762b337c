/*
 * Sends the app's tracking events to the Google Tag Manager data layer, gated by a GTM tracking
 * flag kept in Prefs. init loads the Tag Manager container asynchronously and hands the resulting
 * holder to ContainerHolderSingleton, while startSession and stopSession only write that flag.
 * Each push method checks the flag first and the data layer second. It then builds a key/value
 * map, using GtmDictionary to turn event enums into names, and pushes it. Events pushed while the
 * flag is off are dropped, not queued.
 */
package de.calteto.android.tracking.gtm;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.StickyPlayerEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.SwitchEvent;
import de.calteto.android.util.AppUtils;
import de.calteto.player.Prefs;
import de.calteto.player.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class GtmHelper {

    private static final String TAG = "GtmHelper";

    /**
     * Data layer key that pushAppStart sets to either the free or the prime property id string.
     */
    public static final String UA_PROPERTY_KEY = "UA-Property";

    /**
     * Container id passed to loadContainerPreferNonDefault in init.
     */
    private static final String CONTAINER_ID = "GTM-XXXXXXX";

    private final Context mContext;

    private final TagManager mTagManager;
    private final DataLayer mDataLayer;

    private final Prefs mPrefs;

    /**
     * Turns event enums into the "screenName", "scheme" and "searchSegment" values pushed below.
     */
    private final GtmDictionary mDictionary;

    /**
     * Only stores collaborators and builds the dictionary; no container is loaded until init runs.
     * A null dataLayer is accepted here, but any push made while tracking is enabled then throws
     * IllegalStateException from checkDataLayer.
     */
    public GtmHelper(Context ctx, TagManager tagManager, DataLayer dataLayer, Prefs prefs) {

        mContext = ctx;
        mTagManager = tagManager;
        mDataLayer = dataLayer;
        mPrefs = prefs;

        mDictionary = new GtmDictionary(mContext);
    }

    /**
     * When Google Play is not ready, nothing is loaded and the holder singleton stays unset; the
     * push methods here write to mDataLayer directly and do not read the container.
     */
    public void init() {

        Timber.tag(TAG).d("Tracking - Initializing GTM tracking framework");

        if (DeviceUtils.isGooglePlayReady(mContext)) {
            // prefer a saved non-default container; wait up to 2 seconds for the result
            final PendingResult<ContainerHolder> pending =
                    mTagManager.loadContainerPreferNonDefault(CONTAINER_ID, R.raw
                            .gtm_kxrw67);

            // The holder is stored before the status check, so the singleton is set after both a
            // successful and a failed load; only the log line differs between the two.
            final ResultCallback<ContainerHolder> result = new ResultCallback<ContainerHolder>() {
                @Override
                public void onResult(ContainerHolder containerHolder) {

                    ContainerHolderSingleton.setContainerHolder(containerHolder);

                    if (!containerHolder.getStatus().isSuccess()) {
                        Timber.tag(TAG).e("Tracking - Failure loading Google Tag Manager container");
                        return;
                    }

                    Timber.tag(TAG).i("Tracking - Successfully loaded Google Tag Manager");
                    ContainerHolderSingleton.setContainerHolder(containerHolder);
                }
            };
            // If loading takes longer than 2 seconds, the callback still runs, with a holder whose
            // status is not successful, so the failure branch handles timeouts too.
            pending.setResultCallback(result, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * Only persists the flag; every push method reads it back through isTrackingEnabled on each
     * call.
     */
    public void startSession() {

        Timber.tag(TAG).d("Tracking - Start GTM session");

        mPrefs.setGtmTrackingEnabled(true);
    }

    public void stopSession() {

        Timber.tag(TAG).d("Tracking - Stop GTM session");

        mPrefs.setGtmTrackingEnabled(false);

    }

    /**
     * The value is pushed as given under "wifiConnection" with no "event" key, so this sets data
     * layer state without naming an event.
     */
    public void pushNetworkConnectivityEvent(String wifiConnected) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing NetworkConnectivity to GTM: wifi " +
                              wifiConnected);
            mDataLayer.push(DataLayer.mapOf("wifiConnection",
                    wifiConnected));
        }
    }

    /**
     * A null event type returns before the tracking flag is even read. Unmapped types get an empty
     * name from the dictionary and push nothing. Entries from getData are merged after
     * "screenName", so they can overwrite it. For example, data {"subContent":"x"} pushes
     * screenName and subContent "x", while empty data pushes subContent "", and pushEvent adds the
     * "screenView" event.
     */
    public void pushScreen(ScreenEvent screenEvent) {
        if (screenEvent.getEvent() == null) {
            // silently ignore
            return;
        }
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing screen to GTM: " + screenEvent.getEvent()
                                                                                 .name());

            String value = mDictionary.getScreenName(screenEvent.getEvent());
            if (!value.isEmpty()) {
                // The mapOf result is copied into a HashMap so the event data can be merged and
                // subContent added before pushing.
                HashMap<String, Object> map = new HashMap<>(DataLayer.mapOf(
                        "screenName", value));
                map.putAll(screenEvent.getData());
                // subContent has to be set, even if it is empty
                if (!map.containsKey("subContent")) {
                    map.put("subContent", "");
                }
                mDataLayer.pushEvent("screenView", map);
            }

        }
    }

    /**
     * Pushes clickContent and eventSource as empty strings, so the keys are present in the push
     * even when there is no content or source.
     */
    public void pushButton(ButtonEvent buttonEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + buttonEvent.name());
            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Button",
                    "scheme", mDictionary.getButtonName(buttonEvent),
                    "clickContent", "",
                    "eventSource", "")
            );
        }
    }

    /**
     * A position of -1 means "no position" and is pushed as an empty string; any other value is
     * pushed as an Integer. For example, 3 gives resultPosition 3 and -1 gives "". The other
     * button overloads omit resultPosition entirely.
     */
    public void pushButton(ButtonEvent buttonEvent, String content, String source, int position) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + buttonEvent.name());
            Map<String, Object> ee = DataLayer.mapOf(
                    "event", "click",
                    "element", "Button",
                    "scheme", mDictionary.getButtonName(buttonEvent),
                    "clickContent", content,
                    "eventSource", source,
                    "resultPosition", position == -1 ? "" : position
            );
            mDataLayer.push(ee);
        }
    }

    /**
     * campaignSource is fixed to "push"; the four arguments are pushed unchanged. No "event" key
     * is included, so only data layer values change.
     */
    public void pushPushNotificationsCampaignTracking(String campaignName,
                                                      String campaignMedium,
                                                      String campaignContent,
                                                      String campaignTerm) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG)
                  .d("Tracking - Pushing push campaign tracking to GTM: called with: utmCampaign = [" +
                     campaignName
                     + "], utmMedium = [" + campaignMedium + "], utmContent = [" + campaignContent
                     + "], action = [" + campaignTerm + "]");

            mDataLayer.push(DataLayer.mapOf(
                    "campaignSource", "push",
                    "campaignName", campaignName,
                    "campaignMedium", campaignMedium,
                    "campaignContent", campaignContent,
                    "campaignTerm", campaignTerm));

        }
    }

    /**
     * Takes the scheme text directly and bypasses the dictionary; otherwise the map matches
     * pushButton(ButtonEvent).
     */
    public void pushButton(String scheme) {

        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing button to GTM: " + scheme);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Button",
                    "scheme", scheme,
                    "clickContent", "",
                    "eventSource", "")
            );
        }
    }

    /**
     * Unlike the button pushes, link clicks carry only event, element and scheme, with no
     * clickContent or eventSource keys.
     */
    public void pushLink(LinkEvent linkEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + linkEvent.name());

            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Link",
                    "scheme", mDictionary.getLinkName(linkEvent)));
        }
    }

    /**
     * The id is appended after a single space. For example, a dictionary name "X" with id "42"
     * gives the scheme "X 42".
     */
    public void pushLinkCast(LinkEvent linkEvent, String id) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + linkEvent.name());

            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Link",
                    "scheme", mDictionary.getLinkName(linkEvent) + " " + id));
        }
    }

    /**
     * Same lookup as pushLink, but the element is "Snackbar".
     */
    public void pushSnackbar(LinkEvent linkEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing link to GTM: " + linkEvent.name());

            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Snackbar",
                    "scheme", mDictionary.getLinkName(linkEvent))
            );
        }
    }

    public void pushSwitch(SwitchEvent switchEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing switch to GTM: " + switchEvent.name());

            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Switch",
                    "scheme", mDictionary.getSwitchName(switchEvent)));
        }
    }

    /**
     * Swipes are also reported as "click" events, distinguished only by element "Swipe".
     */
    public void pushSwipe(SwipeEvent swipeEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing swipe to GTM: " + swipeEvent.name());
            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Swipe",
                    "scheme", mDictionary.getSwipeName(swipeEvent)));
        }
    }

    public void pushUserLogin() {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing user login to GTM");
            mDataLayer.push(DataLayer.mapOf(
                    "event", "userLogin"));
        }
    }

    /**
     * The query is pushed verbatim as searchString; the screen type is translated to a segment
     * name by the dictionary.
     */
    public void pushSearchTerm(String query, ScreenEvent.ScreenEventTypes type) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing search term to GTM: " + query);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "search",
                    "searchSegment", mDictionary.getSearchType(type),
                    "searchString", query));
        }
    }

    public void pushStickyPlayerButton(StickyPlayerEvent stickyPlayerEvent) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing sticky player button: " +
                              stickyPlayerEvent.name());
            mDataLayer.push(DataLayer.mapOf(
                    "event", "click",
                    "element", "Sticky-Player-Button",
                    "scheme", mDictionary.getStickyPlayerButtonName
                            (stickyPlayerEvent)));
        }
    }

    public void pushStartStream(String streamName, String eventSource) {
    }

    /**
     * streamDuration is pushed as a raw long under "streamDuration"; no unit is applied here.
     */
    public void pushStopStream(long streamDuration, String streamName, String eventSource) {

        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing stop stream event: " + streamName +
                              ", duration: " + streamDuration);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "stopStream",
                    "streamDuration", streamDuration,
                    "streamName", streamName,
                    "eventSource", eventSource));
        }
    }

    public void pushErrorStream(String errorName, String errorMessage, String streamName, String eventSource) {

        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing error stream event: " + errorName +
                              ", message: " + errorMessage);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "errorStream",
                    "errorName", errorName,
                    "errorMessage", errorMessage,
                    "streamName", streamName,
                    "eventSource", eventSource));
        }
    }

    /**
     * The caller's eventName becomes the "event" value itself, with element fixed to
     * "prime_promo".
     */
    public void pushPrimeTeaser(String eventName, String schemeName) {
        if (isTrackingEnabled() && checkDataLayer()) {
            Timber.tag(TAG).d("Tracking - Pushing prime teaser event: " + eventName + "\t" + schemeName);
            mDataLayer.push(DataLayer.mapOf(
                    "event", eventName,
                    "element", "prime_promo",
                    "scheme", schemeName));

        }

    }

    /**
     * Variants PRIME and AT_PRIME get the gtm_id_prime string; every other variant gets
     * gtm_id_free. The two-argument push sets that single key, and the log reads it back with get.
     */
    public void pushAppStart() {

        if (isTrackingEnabled() && checkDataLayer()) {
            if (AppUtils.getAppVariant() != AppUtils.AppVariant.PRIME &&
                AppUtils.getAppVariant() != AppUtils.AppVariant.AT_PRIME) {
                mDataLayer.push(UA_PROPERTY_KEY,
                        mContext.getString(R.string.gtm_id_free)
                );
            } else {
                mDataLayer.push(UA_PROPERTY_KEY,
                        mContext.getString(R.string.gtm_id_prime)
                );
            }

            Timber.tag(TAG)
                  .d("Tracking - Push app start to GTM. Added Google Tag Manager DataLayer " +
                     "property " + UA_PROPERTY_KEY + "="
                     + mDataLayer
                             .get(UA_PROPERTY_KEY));
        }
    }

    /**
     * Reads Prefs on every call, so a startSession or stopSession takes effect on the next push.
     */
    public boolean isTrackingEnabled() {
        return mPrefs.isGtmTrackingEnabled();
    }

    /**
     * Never returns false: it either passes or throws. Because callers test isTrackingEnabled
     * first with &&, a null data layer throws only while tracking is enabled.
     */
    private boolean checkDataLayer() {
        if (mDataLayer == null) {
            throw new IllegalStateException("The GTM hasn't been initialized");
        }
        return true;
    }
}
