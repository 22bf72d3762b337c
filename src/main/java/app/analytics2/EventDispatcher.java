/*
 * Queues tracking events for one project session and sends them in batches on background threads.
 * Each event can carry a consent string built from TCF values in the default shared preferences.
 * Public entry points wrap their work in tasks for runOnWorker. Events built by buildAndEnqueue go
 * into pendingEvents and are mirrored to EventCache, and sendEvents hands a batch to a SendTask
 * thread once enough have collected or a force flag is set. dispatchThread marks a send in flight
 * until onDispatchComplete or reenqueueEventsAndSend clears it, and a forced request that arrives
 * meanwhile is replayed afterwards. startTracking must run first, since it creates the cache and
 * loads the config that most tasks read.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Most mutable state is read and written inside tasks passed to runOnWorker. The debounced TCF
 * update is timed on the main looper, but applies tcfConsent and tcfStatus through runOnWorker.
 */
class EventDispatcher {

    private final SharedPreferences prefs;
    /**
     * Kept in a field so the same instance can be unregistered later. A method reference written
     * inline would create a new object each time, and SharedPreferences holds registered listeners
     * only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener tcfPrefListener = this::onPrefChanged;
    /**
     * Main-looper handler used only to debounce TCF preference changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConfigStore storage;
    private final Project session;
    private final Context context;
    private final String clientId;
    private final String appKey;

    private SdkSettings config;
    private EventCache cache;

    private String trackingId;
    private PrivacySetting privacySetting;

    /**
     * Cleared by the first onEnterForeground, so only later foregrounds reload the config.
     */
    private boolean firstStart = true;
    private boolean tcfAutoProcessing = false;
    private TcfDataStatus tcfStatus = TcfDataStatus.SUCCESS;
    /**
     * Consent sent with every event unless TCF auto processing is on and has produced tcfConsent.
     */
    private String defaultConsent = "0000000000";
    /**
     * Stays null until generateTcfConsent succeeds. It is reset to null when auto processing is
     * switched off, or when the policy version is unreadable, missing or below 2.
     */
    private String tcfConsent = null;
    /**
     * Set by startSession. While it is false, sendEvents and enqueueEvent drop their work.
     */
    private boolean sessionActive = false;
    /**
     * Records a forced dispatch that arrived while a send was in flight, so onDispatchComplete can
     * replay it.
     */
    private boolean pendingForceDispatch = false;

    /**
     * Non-null while a SendTask batch is in flight; sendEvents refuses to start another until it
     * is cleared.
     */
    private Thread dispatchThread = null;
    /**
     * Last debounced runnable posted to handler, kept so that a newer change can cancel it.
     */
    private Runnable pendingPrefSave;

    /**
     * Events waiting to be sent. The array is replaced rather than appended to whenever a batch is
     * handed off or cached events are merged in.
     */
    private JSONArray pendingEvents = new JSONArray();

    public EventDispatcher(Context context, Project session, String clientId, String appKey, String trackingId, PrivacySetting privacySetting) {
        this.session = session;
        this.context = context;
        this.clientId = clientId;
        this.appKey = appKey;
        this.trackingId = trackingId;
        this.privacySetting = privacySetting;
        this.storage = new ConfigStore(session);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Pulls stalled events out of the cache, merges them with pendingEvents through EventMerger,
     * then clears the cache so they are not picked up twice. Does nothing when the cache is
     * missing or holds no events.
     */
    private void reenqueueStalledEvents() {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                DebugLog.verbose("Checking for stalled events.");
                if (cache != null && cache.hasEvents()) {
                    JSONArray stalledEvents = cache.takeStalledEvents(session);
                    VerboseLog.log("Cached: " + pendingEvents.length() + " events.");
                    DebugLog.verbose("Reenqueued " + stalledEvents.length() + " stalled events.");
                    pendingEvents = EventMerger.merge(stalledEvents, pendingEvents);
                    VerboseLog.log("Merged: " + pendingEvents.length() + " events.");
                    cache.clear();
                } else {
                    DebugLog.verbose("No stalled events found.");
                }
            }
        });
    }

    private void loadStorage() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                storage.load(context);
            }
        });
    }

    // index is 1-based
    private boolean isBitSet(int index, String consentString) {
        // Example: vendor 3 with string "0010" gives realIndex 2, whose character is '1', so the
        // bit counts as set. Index 0, a null string or an index past the end yield false.
        int realIndex = index - 1;
        return !(realIndex < 0 || consentString == null || realIndex >= consentString.length()) && String.valueOf(consentString.charAt(realIndex)).equals("1");
    }

    /**
     * Skipped when there is no cache, or when the config is missing or disabled. When the cache
     * yields any events, a forced dispatch is requested.
     */
    private void dispatchCachedEvents() {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                if (cache == null) {
                    return;
                }

                if (config == null || !config.isEnabled()) {
                    return;
                }

                JSONArray cachedEvents = cache.takeEvents(session);
                if (cachedEvents != null && cachedEvents.length() > 0) {
                    dispatchNow();
                }
            }
        });
    }

    /**
     * The synchronized setters let the tracking id and privacy setting change from any thread
     * without going through the worker queue.
     */
    private synchronized void setPrivacySetting(PrivacySetting privacySetting) {
        this.privacySetting = privacySetting;
    }

    private synchronized void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    private synchronized String readTrackingId() {
        return this.trackingId;
    }

    /**
     * Out-of-range positions read as 0, so lists of unequal length can be merged.
     */
    private int getTcfValueAt(List<Integer> merged, Integer i) {
        if (i < merged.size() && i >= 0) {
            return merged.get(i);
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 when either value is 1; any other value counts as unset.
     */
    private int orBits(Integer bit1, Integer bit2) {
        return bit1 == 1 || bit2 == 1 ? 1 : 0;
    }

    /**
     * Always passes reDispatch true; reenqueueEventsAndSend is the path that passes false.
     */
    private void dispatchEvents(boolean force) {
        sendEvents(force, true);
    }

    /**
     * Runs on the worker and aborts, in this order, when the session is inactive, a send is in
     * flight, nothing is pending, or fewer than maxBulkEvents are pending on an unforced call. The
     * remaining events are trimmed by EventFilter and TcfEventFilter. If any survive and the
     * device is online, the whole array goes to a new SendTask thread.
     */
    private void sendEvents(boolean force, boolean reDispatch) {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                if (!sessionActive) {
                    DebugLog.debug(String.format("<%s> Sending events aborted. Reason: IOLSession has been terminated!", session.name));
                    return;
                }
                if (dispatchThread != null) {
                    DebugLog.debug(String.format("<%s> Sending events aborted! Reason: still running another dispatch process!", session.name));
                    // A forced request that finds a send in flight is remembered instead of
                    // dropped.
                    if (force) {
                        pendingForceDispatch = true;
                        DebugLog.debug(String.format("<%s> Force is true. Sending events when the current dispatch is complete.", session.name));
                    }
                    return;
                }
                if (pendingEvents.length() == 0) {
                    // Nothing to send, so a remembered forced request is discarded as well.
                    pendingForceDispatch = false;
                    DebugLog.info(String.format("<%s> Sending events aborted! Reason: no events to send!", session.name));
                    return;
                }
                if (!force) {
                    if (pendingEvents.length() < config.getMaxBulkEvents()) {
                        DebugLog.debug(String.format(Locale.getDefault(), "<%s> Sending events aborted! Reason: number of collected events(%d) is less than maxBulkEvents(%d)", session.name, pendingEvents.length(), config.getMaxBulkEvents()));
                        return;
                    }
                    // Example with maxBulkEvents 10 while offline: 25 pending events stop here,
                    // while 20 continue to the filters.
                    if (pendingEvents.length() > config.getMaxBulkEvents() && !NetworkUtils.isOnline(context) && pendingEvents.length() % config.getMaxBulkEvents() != 0) {
                        DebugLog.debug(String.format("<%s> Sending events aborted. Reason: no internet connection!", session.name));
                        return;
                    }
                }
                StatsCollector stats = StatsCollector.getInstance(context, session);
                // Counts the events removed by both filters: 12 before and 9 after adds 3 to the
                // filtered statistic.
                long count = pendingEvents.length();
                pendingEvents = EventFilter.filter(pendingEvents, config.getMaxStoredEvents());
                pendingEvents = TcfEventFilter.filter(pendingEvents, prefs, config.getTcfVendors());
                count = count - pendingEvents.length();
                if (count > 0) {
                    stats.addFiltered(count);
                }

                if (pendingEvents.length() == 0) {
                    pendingForceDispatch = false;
                    DebugLog.info(String.format("<%s> Sending events aborted! Reason: no events to send!", session.name));
                    return;
                }
                if (!NetworkUtils.isOnline(context)) {
                    pendingForceDispatch = false;
                    DebugLog.debug(String.format("<%s> Sending events aborted. Reason: no internet connection!", session.name));
                    return;
                }
                // pendingEvents is swapped for a fresh array before the thread starts, so events
                // enqueued during the send go to the next batch. The sent batch is recorded
                // through cache.storeSent.
                JSONArray dispatchEvents = pendingEvents;
                pendingEvents = new JSONArray();
                if (cache != null) {
                    cache.storeSent(dispatchEvents, config);
                }

                // Setting dispatchThread blocks further sends until onDispatchComplete or
                // reenqueueEventsAndSend resets it to null.
                dispatchThread = new Thread(new SendTask(context, dispatchEvents, session, reDispatch));
                dispatchThread.start();
            }
        });
    }

    /**
     * Converts each character to its digit. A character that Integer.valueOf rejects is skipped,
     * so "1x01" gives [1, 0, 1] and later positions shift left. A null string gives an empty list.
     */
    private List<Integer> parseTcfDigits(String tcfDataString) {
        List<Integer> tcfData = new ArrayList<>();
        if (tcfDataString == null) {
            return tcfData;
        }
        for (int i = 0; i < tcfDataString.length(); i++) {
            String bit = String.valueOf(tcfDataString.charAt(i));
            try {
                tcfData.add(Integer.valueOf(bit));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tcfData;
    }

    /**
     * Returns an empty string when the key is absent.
     */
    private String getStringPref(SharedPreferences prefs, String key) {
        return prefs.getString(key, "");
    }

    /**
     * Sums 2^(offset+i) for each entry equal to 1. Example: [1, 0, 1] at offset 0 gives 1 + 4 = 5,
     * and [1] at offset 10 gives 1024.
     */
    private double tcfPurposeBits(List<Integer> purposes, Integer offset) {
        int result = 0;
        for (int i = 0; i < purposes.size(); i++) {
            if (purposes.get(i) == 1) {
                result += Math.pow(2, offset + i);
            }
        }
        return result;
    }

    /**
     * ORs the two lists position by position and pads the shorter one with 0: [1, 0] and [0, 1, 1]
     * give [1, 1, 1].
     */
    private List<Integer> mergeTcfLists(List<Integer> purposeConsents, List<Integer> purposeLIs) {
        List<Integer> merged = new ArrayList<>();
        int length = Math.max(purposeConsents.size(), purposeLIs.size());
        for (int i = 0; i < length; i++) {
            int consentBit = getTcfValueAt(purposeConsents, i);
            int liBit = getTcfValueAt(purposeLIs, i);
            merged.add(orBits(consentBit, liBit));
        }
        return merged;
    }

    // Purposes occupy the low bits, special features start at bit 10
    private String formatTcfHex(List<Integer> purposes, List<Integer> specialFeatures) {
        // Example: purposes [1, 0, 1] and special features [1] give 5 + 1024 = 1029, formatted as
        // 0405. At least four upper-case hex digits come out, and generateTcfConsent lowers them
        // later.
        return String.format("%04X", (long) tcfPurposeBits(purposes, 0) + (long) tcfPurposeBits(specialFeatures, 10));
    }

    /**
     * Called once a send finishes. Empties the cache, replays any forced request that arrived
     * during the send, and clears dispatchThread so sendEvents can start a new batch.
     */
    void onDispatchComplete() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                if (cache != null) {
                    cache.store(new JSONArray(), config);
                    cache.clear();
                }
                if (pendingForceDispatch) {
                    pendingForceDispatch = false;
                    DebugLog.debug("Sending events again, because there was a force dispatch during the last dispatch.");
                    dispatchEvents(true);
                }
                dispatchThread = null;
            }
        });
    }

    private void logCachedEvents() {
        // Checked before queueing, so no task is created when debug logging is off.
        if (BuildFlags.debugLogging) {
            runOnWorker(new WorkTask() {
                @Override
                public void run() {
                    if (pendingEvents != null) {
                        VerboseLog.print("Cached events: " + pendingEvents.length());
                    }
                }
            });
        }
    }

    /**
     * Loads the config on the worker and reapplies its TCF auto-processing flag. When the config
     * is disabled it drops the cache, which makes archiving, unarchiving and cached dispatch
     * return early.
     */
    private void reloadConfig() {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                config = ConfigLoader.load(context, session);
                setTcfAutoProcessing(config.isTcfAutoProcessing());
                if (!config.isEnabled()) {
                    cache = null;
                }
                DebugLog.info("Using config: " + config);
            }
        });
    }

    /**
     * Switching on computes a consent right away from current preferences, then listens for
     * changes. Switching off discards tcfConsent, so events fall back to defaultConsent.
     */
    private void updateTcfListener() {
        if (tcfAutoProcessing) {
            applyTcfConsentData(prefs);
            prefs.registerOnSharedPreferenceChangeListener(tcfPrefListener);
        } else {
            tcfConsent = null;
            prefs.unregisterOnSharedPreferenceChangeListener(tcfPrefListener);
        }
    }

    private void setTcfAutoProcessing(boolean flag) {
        tcfAutoProcessing = flag;
        if (flag) {
            DebugLog.debug("Automatic processing of TCF data has been enabled.");
        }
        updateTcfListener();
    }

    /**
     * A value stored under key with a non-string type sets tcfStatus to INVALID_PROCESSING_DATA
     * and yields an empty string, so processing continues with that field empty.
     */
    private String readTcfString(SharedPreferences prefs, String key) {
        String tcfStringValue = "";
        try {
            tcfStringValue = prefs.getString(key, "");
        } catch (ClassCastException e) {
            tcfStatus = TcfDataStatus.INVALID_PROCESSING_DATA;
            DebugLog.warn("TCF2.0 data found, but not valid or consistent. Please check CMP implementation.");
        }
        return tcfStringValue;
    }

    /**
     * Returns without touching tcfConsent when there is no TC string or no configured vendors. A
     * policy version that is not an int sets INVALID_PRECONDITION_DATA, and a missing or
     * unreadable version, or one below 2, also clears tcfConsent. config must already be loaded.
     */
    private void applyTcfConsentData(SharedPreferences prefs) {
        String tcfString = getStringPref(prefs, "IABTCF_TCString");
        if (tcfString.length() == 0) {
            return;
        }
        DebugLog.debug("TCF2.0 consent data changed, updating IO TCF consent.");

        int tcfVersion = 0;

        try {
            tcfVersion = prefs.getInt("IABTCF_PolicyVersion", 0);
        } catch (ClassCastException e) {
            tcfStatus = TcfDataStatus.INVALID_PRECONDITION_DATA;
            DebugLog.warn("TCF2.0 data found, but not valid or consistent. Please check CMP implementation.");
            tcfConsent = null;
            return;
        }

        if (tcfVersion < 2) {
            DebugLog.warn("No valid TCF2.0 data found.");
            tcfConsent = null;
            return;
        }
        if (config.getTcfVendors().size() == 0) {
            DebugLog.warn("No TCF vendors present to perform automatic processing.");
            return;
        }
        generateTcfConsent(tcfString, config.getTcfVendors(),
                readTcfString(prefs, "IABTCF_VendorConsents"),
                readTcfString(prefs, "IABTCF_VendorLegitimateInterests"),
                readTcfString(prefs, "IABTCF_PurposeConsents"),
                readTcfString(prefs, "IABTCF_PurposeLegitimateInterests"),
                readTcfString(prefs, "IABTCF_SpecialFeaturesOptIns"));
    }

    private void applyTcfConsent(SharedPreferences prefs) {
        applyTcfConsentData(prefs);
    }

    /**
     * Builds "01" followed by four hex digits per vendor, in the order of vendors. A vendor's
     * purpose consents count only if its vendor-consent bit is set, and its legitimate interests
     * only if its LI bit is set. Special features apply to every vendor, so a vendor with neither
     * bit set but feature 1 opted in adds 0400.
     */
    private void generateTcfConsent(String tcfString, List<Integer> vendors, String vendorsConsent, String vendorsLI, String purposeConsents, String purposeLIs, String featuresEnabled) {
        if (vendors == null || vendors.size() == 0) {
            return;
        }
        StringBuilder consentBuilder = new StringBuilder("01");

        for (Integer vendorId : vendors) {
            List<Integer> purposeConsentList = new ArrayList<>();
            List<Integer> purposeLIList = new ArrayList<>();

            if (isBitSet(vendorId, vendorsConsent)) {
                purposeConsentList = parseTcfDigits(purposeConsents);
            }

            if (isBitSet(vendorId, vendorsLI)) {
                purposeLIList = parseTcfDigits(purposeLIs);
            }

            List<Integer> featureList = parseTcfDigits(featuresEnabled);

            List<Integer> purposes = mergeTcfLists(purposeConsentList, purposeLIList);

            consentBuilder.append(formatTcfHex(purposes, featureList));
        }

        // Lower-cased with Locale.ROOT so the hex letters do not depend on the device locale.
        String tcfConsentString = consentBuilder.toString().toLowerCase(Locale.ROOT);
        DebugLog.info("Automatic consent generation: TCString: " + tcfString + " => IO TCF consent: " + tcfConsentString);
        tcfConsent = tcfConsentString;
    }

    /**
     * Refills pendingEvents from the cache only when memory holds no events, so events still in
     * memory are not overwritten. Skipped without a cache or an enabled config.
     */
    private void unarchiveEvents() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                if (cache == null) {
                    return;
                }
                if (config == null || !config.isEnabled()) {
                    return;
                }
                if (pendingEvents != null && pendingEvents.length() > 0) {
                    DebugLog.verbose(pendingEvents.length() + " cached events still in memory");
                    return;
                }
                pendingEvents = cache.takeEvents(session);
                if (pendingEvents.length() > 0) {
                    DebugLog.verbose("Unarchived " + pendingEvents.length() + " cached events");
                }
            }
        });
    }

    /**
     * Writes the whole pendingEvents array to the cache so it is kept until sent. Does nothing
     * once the cache has been dropped.
     */
    private void archiveEvents() {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                if (cache == null) {
                    return;
                }
                VerboseLog.print("Archiving events: " + pendingEvents.length() + "\n" + pendingEvents.toString());
                cache.store(pendingEvents, config);
            }
        });
    }

    /**
     * Drops the event when the session is inactive, or when the config disallows its category and
     * action. config must be loaded, since it is dereferenced directly.
     */
    private void enqueueEvent(TrackingEvent event, boolean force) {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                if (!sessionActive) {
                    DebugLog.info(String.format("<%s> Event \"%s.%s\" is not logged because IOLSession has been terminated.", session.toString(), event.getCategory(), event.getAction()));
                    return;
                }

                if (!config.isEventAllowed(event.getCategory(), event.getAction())) {
                    DebugLog.logFiltered(session, event);
                    return;
                }
                // Immediate-send configs queue and archive the event whatever the network state.
                if (config.isImmediateSend()) {
                    pendingEvents.put(event.toJson());
                    archiveEvents();
                    DebugLog.logEvent(session, event);
                } else {
                    StatsCollector stats = StatsCollector.getInstance(context, session);
                    // Otherwise offline handling depends on the project. SZM logs an offline event
                    // without queueing it but still archives. OEWA counts it as filtered and does
                    // not archive. Any other session queues nothing here.
                    switch (session) {
                        case SZM:
                            if (!NetworkUtils.isOnline(context)) {
                                DebugLog.logEvent(session, event);
                            } else {
                                pendingEvents.put(event.toJson());
                                DebugLog.logEvent(session, event);
                            }
                            archiveEvents();
                            break;
                        case OEWA:
                            if (!NetworkUtils.isOnline(context)) {
                                stats.addFiltered(1);
                            } else {
                                pendingEvents.put(event.toJson());
                                DebugLog.logEvent(session, event);
                            }
                            break;
                    }
                }

                if (BuildFlags.debugLogging) {
                    logCachedEvents();
                }

                // Reached for every event that passed the session and config checks, even one that
                // was not queued; sendEvents decides whether anything is sent.
                dispatchEvents(force);
            }
        });
    }

    /**
     * All state changes go through the ProjectSettingsProvider queue; startTracking starts that
     * provider if it is not running.
     */
    private synchronized void runOnWorker(WorkTask task) {
        ProjectSettingsProvider.getInstance().enqueue(task);
    }

    /**
     * Only changes to the TC string, purpose consents, vendor consents or policy version schedule
     * an update; a null key is ignored.
     */
    private void onPrefChanged(SharedPreferences sp, String key) {
        if (key == null) {
            return;
        }
        if (key.equals("IABTCF_TCString") ||
                key.equals("IABTCF_PurposeConsents") ||
                key.equals("IABTCF_VendorConsents") ||
                key.equals("IABTCF_PolicyVersion")) {
            scheduleTcfUpdate(sp);
        }
    }

    // Debounces consent changes so that a burst of CMP writes is processed once
    private void scheduleTcfUpdate(SharedPreferences sp) {
        // Cancels the previous runnable before posting a new one. Changes arriving within 1000 ms
        // of each other therefore lead to one applyTcfConsent on the worker, one second after the
        // last change.
        if (pendingPrefSave != null) handler.removeCallbacks(pendingPrefSave);
        pendingPrefSave = () -> runOnWorker(new WorkTask() {
            @Override public void run() {
                applyTcfConsent(sp);
            }
        });
        handler.postDelayed(pendingPrefSave, 1000);
    }

    private void saveStorage() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                storage.save(context);
            }
        });
    }

    public void dispatchNow() {
        dispatchEvents(true);
    }

    /**
     * Marks the session active if it was not, then reloads the config and requests a forced
     * dispatch on every call.
     */
    public void startSession() {
        if (!sessionActive) {
            DebugLog.info(String.format("<%s> IOLSession has been restarted.", session.name + " -> privacySetting: " + privacySetting));
            sessionActive = true;
        }
        DebugLog.debug("Checking config onStartSession");
        reloadConfig();
        dispatchEvents(true);
    }

    public void updateTrackingId(String trackingId) {
        setTrackingId(trackingId);
    }

    Context getContext() {
        return context;
    }

    public String getTrackingId() {
        return readTrackingId();
    }

    String getAppKey() {
        return appKey;
    }

    public String getClientId() {
        return clientId;
    }

    PrivacySetting getPrivacySetting() {
        return privacySetting;
    }

    /**
     * Must run before events are tracked. On the worker it throws a RuntimeException when no
     * default config exists, then creates the cache, sets up the config loader, requeues stalled
     * events and starts the session.
     */
    void startTracking() {
        if (!ProjectSettingsProvider.getInstance().isRunning()) {
            ProjectSettingsProvider.getInstance().start();
        }
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                if (!SdkSettings.hasDefaultConfig(context, session)) {
                    throw new RuntimeException("The INFOnline default config file could not be found! Please make sure you included the INFOnline Library correctly (see Integration Guide)!");
                }
                cache = new EventCache(context);
                ConfigLoader.setup(context, session);
                reenqueueStalledEvents();
                startSession();
            }
        });
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    void reenqueueEvents(JSONArray events) {
        reenqueueEventsAndSend(events, false);
    }

    /**
     * Merges the given events back into pendingEvents, rewrites the cache with the merged array
     * and clears dispatchThread so a new send can start. With dispatchAfterReenqueue set, a forced
     * send follows with reDispatch false.
     */
    void reenqueueEventsAndSend(JSONArray events, boolean dispatchAfterReenqueue) {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                if (events.length() > 0) {
                    VerboseLog.log("Cached: " + pendingEvents.length() + " events.");
                    VerboseLog.log("Reenqueued: " + events.length() + " events.");
                    pendingEvents = EventMerger.merge(events, pendingEvents);
                    VerboseLog.log("Merged: " + pendingEvents.length() + " events.");
                    VerboseLog.log("Events: " + pendingEvents.toString());
                }
                if (cache != null) {
                    cache.store(pendingEvents, config);
                    if (cache.hasEvents()) {
                        cache.clear();
                    }
                }
                dispatchThread = null;
                if (dispatchAfterReenqueue) {
                    sendEvents(true, false);
                }
            }
        });
    }

    /**
     * C2 replaces the cached config with the default one, and C3 deletes it and loads again
     * through ConfigLoader. Any other code only logs the expiry date. Every code then reapplies
     * the config's TCF auto-processing flag.
     */
    void resetConfig(ConfigCode code) {
        runOnWorker(new WorkTask() {
            @Override
            public void run() {
                VerboseLog.log("IOLSession starts processing code: " + String.valueOf(code));
                Date expiryData = ConfigLoader.ConfigExpiry.getExpiryDate(context, session);
                DebugLog.debug(String.valueOf(code) + ": Resetting config expiration date to " + DateFormatUtils.format2(expiryData));
                if (code == ConfigCode.C2) {
                    DebugLog.debug(String.valueOf(code) + ": Deleted current cached config: " + config.getConfigName());
                    VerboseLog.log(String.valueOf(code) + ": Deleted config json\n" + config.toString());
                    SdkSettings.deleteCachedConfig(context, session);
                    config = SdkSettings.loadDefaultConfig(context, session);
                    DebugLog.debug(String.valueOf(code) + ": Using default config: " + config.getConfigName());
                    VerboseLog.log(String.valueOf(code) + ": Default config json\n" + config.toString());
                } else if (code == ConfigCode.C3) {
                    DebugLog.debug(String.valueOf(code) + ": Deleted current cached config: " + config.getConfigName());
                    VerboseLog.log(String.valueOf(code) + ": Deleted config json\n" + config.toString());
                    SdkSettings.deleteCachedConfig(context, session);
                    config = ConfigLoader.load(context, session);
                    DebugLog.debug(String.valueOf(code) + ": Using config: " + config.getConfigName());
                    VerboseLog.log(String.valueOf(code) + ": Config json\n" + config.toString());
                }
                setTcfAutoProcessing(config.isTcfAutoProcessing());
            }
        });
    }

    /**
     * Saves storage first, then sends an EnterBackground event with force true, so pending events
     * are dispatched without waiting for maxBulkEvents.
     */
    public void onEnterBackground() {
        saveStorage();
        buildAndEnqueue(new LifecycleEvent(LifecycleEvent.LifecycleType.EnterBackground), true);
    }

    public void trackEvent(TrackingAction action) {
        buildAndEnqueue(action, false);
    }

    /**
     * Picks the consent when the event is built: tcfConsent only when auto processing is on and a
     * consent exists, otherwise defaultConsent. The status is SUCCESS whenever auto processing is
     * off.
     */
    public void buildAndEnqueue(final TrackingAction action, final boolean force) {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                TrackingEvent event = EventFactory.create(context, action,
                        (tcfAutoProcessing && tcfConsent != null) ? tcfConsent : defaultConsent,
                        (tcfAutoProcessing) ? tcfStatus : TcfDataStatus.SUCCESS);
                enqueueEvent(event, force);
            }
        });
    }

    /**
     * Restores archived events, then tries to send cached ones. The first foreground only clears
     * firstStart, and later ones reload the config while the session is active. Every foreground
     * also tracks an EnterForeground event and loads storage.
     */
    public void onEnterForeground() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                unarchiveEvents();
                dispatchCachedEvents();
                if (firstStart) {
                    firstStart = false;
                } else if (sessionActive) {
                    reloadConfig();
                }
                trackEvent(new LifecycleEvent(LifecycleEvent.LifecycleType.EnterForeground));
                loadStorage();
            }
        });
    }

    /**
     * Tracks the Start lifecycle event without forcing a dispatch.
     */
    public void onStart() {
        runOnWorker(new WorkTask() {
            @Override public void run() {
                trackEvent(new LifecycleEvent(LifecycleEvent.LifecycleType.Start));
            }
        });
    }

    public void updatePrivacySetting(PrivacySetting setting) {
        setPrivacySetting(setting);
    }
}
