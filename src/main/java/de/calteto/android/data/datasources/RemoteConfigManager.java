/*
 * Reads feature flags, URLs, delays and JSON-encoded lists from Firebase Remote Config through one
 * enum singleton. Every read first passes through checkFirebaseSetup, which creates the Firebase
 * instance on first use, applies the bundled XML defaults and starts a fetch-and-activate; while
 * it runs, mIsRefreshing makes list readers report loading instead of not found. Typed getters
 * fall back to each RemoteKeyDefault's local default, plain RemoteKey reads give null without
 * Firebase, and Gson parse errors become null or empty results. Activated new values are pushed
 * into LiveData holders and into one-shot FlagListeners.
 */
package de.calteto.android.data.datasources;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.calteto.android.data.R;
import de.calteto.android.data.entities.PodcastPlaylistListEntity;
import de.calteto.android.data.entities.firebase.HighlightsEntity;
import de.calteto.android.data.entities.firebase.RemoteTagShortList;
import de.calteto.android.data.entities.firebase.TeaserCarouselConfigEntity;
import de.calteto.android.data.utils.UrlUtils;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AutostartStationType;
import de.calteto.android.domain.models.ReviewTriggerType;
import de.calteto.android.domain.models.firebase.OnboardingConfig;
import de.calteto.android.domain.models.firebase.SelectionDefault;

import app.data.HighlightRepository.HighlightTarget;
import app.data.PreferenceStore;
import app.data.Resource;
import app.data.Resource.Status;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CollectionUtils;

import app.ads2.EntryPoint;

import logging.Logger2;

import app.tracking.CrashReporter;

import app.promo.PromoPlacement;

/**
 * An enum with one constant gives a single shared instance; all callers reach the Firebase state
 * and listeners through INSTANCE.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public enum RemoteConfigManager {
    INSTANCE;

    // Log tag taken from the enum's simple class name.
    private static final String TAG = RemoteConfigManager.class.getSimpleName();

    // Registered listeners keyed by RemoteKey or RemoteKeyDefault constants; each key holds at
    // most one listener, so a second subscribe for the same key replaces the first. Entries are
    // set to null after one notification rather than removed, which keeps later lookups null-safe.
    private static final Map<Remote, PreferenceStore.FlagListener> LISTENERS = new HashMap<>();

    // TypeToken captures the generic type so Gson can build a Map<String, String> instead of an
    // untyped structure; the other tokens below serve the same purpose for their target types.
    private static final Type TOKEN_LANGUAGE_TAGS = new TypeToken<Map<String, String>>() { }.getType();
    private static final Type TOKEN_DEEPLINK_EXCEPTIONS = new TypeToken<Map<String, String>>() { }.getType();
    private static final Type TOKEN_HIGHLIGHTS = new TypeToken<List<HighlightsEntity>>() { }.getType();
    private static final Type TOKEN_SELECTION_DEFAULT = new TypeToken<List<SelectionDefault>>() { }.getType();
    private static final Type TOKEN_TAG_SHORTLIST = new TypeToken<RemoteTagShortList>() { }.getType();
    private static final Type TOKEN_POPULAR_SEARCH_TERMS = new TypeToken<List<String>>() { }.getType();
    private static final Type TOKEN_PODCAST_PLAYLISTS = new TypeToken<PodcastPlaylistListEntity>() { }.getType();
    private static final Type TOKEN_SEARCH_FILTER_LANGUAGES = new TypeToken<List<String>>() { }.getType();
    private static final Type TOKEN_TEASER_CAROUSEL = new TypeToken<TeaserCarouselConfigEntity>() { }.getType();

    // One Gson instance is reused for every JSON value read from remote config.
    private final Gson mGson = new Gson();

    // These holders carry Resource wrappers (UPDATED, loading or not found) and are handed out as
    // LiveData by the public update getters; setValue on them requires the main thread.
    private final MutableLiveData mHighlightsStationUpdates = new MutableLiveData();
    private final MutableLiveData mHighlightsHomeUpdates = new MutableLiveData();
    private final MutableLiveData stationSelectionDefaults = new MutableLiveData();
    private final MutableLiveData podcastSelectionDefaults = new MutableLiveData();
    private final MutableLiveData onboardingConfig = new MutableLiveData();

    // True from the start of a fetch-and-activate until its completion listener runs; it stops
    // checkFirebaseSetup from starting a second fetch and makes empty list results mean "not yet
    // known" rather than "not found".
    private boolean mIsRefreshing;

    // Null until setupInstance succeeds; checkFirebaseSetup uses null to decide that setup is
    // still needed.
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    RemoteConfigManager() {
    }

    // Non-forcing variant used by every getter: it only sets up and fetches on first use.
    private boolean checkFirebaseSetup() {
        return checkFirebaseSetup(false);
    }

    /**
     * This will make the CMP active dependent on remote flag.
     *
     * @return whether or not to display the CMP
     */
    private boolean getCmpActive() {
        Logger2.info("getCmpActive called");
        // Resolved through getSafeBoolean, so without Firebase the local default for this key is
        // returned.
        return getSafeBoolean(RemoteKeyDefault.CMP_ACTIVE_REMOTE);
    }

    @Nullable
    private PodcastPlaylistListEntity getPodcastPlaylistList() {
        // Null when Firebase cannot be set up; Gson then returns null for the null input instead
        // of throwing.
        String playlist = getString(RemoteKey.PODCAST_PLAYLISTS);

        try {
            return mGson.fromJson(playlist, TOKEN_PODCAST_PLAYLISTS);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getPodcastPlaylistList failed"); //NON-NLS
            return null;
        }
    }

    // Resolves a boolean in two stages: without a Firebase instance the enum's local default is
    // used; otherwise the value's source code decides whether Firebase holds a real value or
    // whether to fall back to the local default.
    private boolean getSafeBoolean(@NonNull RemoteKeyDefault remoteKeyDefault) {
        boolean value;
        if (!checkFirebaseSetup()) {
            value = remoteKeyDefault.defaultValue();
            Logger2.tag(TAG).verbose("getSafeBoolean([%s]) -> [%s] from [%s]", remoteKeyDefault, value, Source.DEFAULT_LOCAL);  //NON-NLS
            return value;
        }

        final FirebaseRemoteConfigValue firebaseValue = mFirebaseRemoteConfig.getValue(remoteKeyDefault.id());
        // Maps the integer source code to Source by ordinal, so the declaration order of Source
        // must match those codes; a code beyond the enum's range would throw.
        final Source source = Source.values()[firebaseValue.getSource()];
        // Source DEFAULT_LOCAL means neither the fetched nor the XML defaults hold this key, so
        // the Java-side default replaces Firebase's empty fallback value.
        if (source == Source.DEFAULT_LOCAL) {
            value = remoteKeyDefault.defaultValue();
        } else {
            value = firebaseValue.asBoolean();
        }

        Logger2.tag(TAG).verbose("getSafeBoolean([%s]) -> [%s] from [%s]", remoteKeyDefault, value, source);  //NON-NLS
        return value;
    }

    // Same resolution as getSafeBoolean but compares the raw source code with 0, the code that
    // maps to DEFAULT_LOCAL, and does not log when Firebase is missing.
    private long getSafeLong(@NonNull RemoteKeyDefault remoteKeyDefault) {
        if (!checkFirebaseSetup()) {
            return remoteKeyDefault.defaultValue();
        }
        long value;
        FirebaseRemoteConfigValue firebaseValue = mFirebaseRemoteConfig.getValue(remoteKeyDefault.id());
        // source 0 is the local default
        if (firebaseValue.getSource() == 0) {
            value = remoteKeyDefault.defaultValue();
        } else {
            value = firebaseValue.asLong();
        }
        Logger2.tag(TAG).verbose("getSafeLong([%s]) -> [%s]", remoteKeyDefault, value);  //NON-NLS
        return value;
    }

    /**
     * Falls back to the local default value if FirebaseRemoteConfig is not set up,
     * or if the resolved value is empty while the default is not.
     */
    @Nullable
    private String getSafeString(@NonNull RemoteKeyDefault remoteKeyDefault) {
        String value;
        if (!checkFirebaseSetup()) {
            value = remoteKeyDefault.defaultValue();
            Logger2.tag(TAG).verbose("getSafeString([%s]) -> [%s] from [%s]", remoteKeyDefault, value, Source.DEFAULT_LOCAL);  //NON-NLS
            return value;
        }

        // Same source check as getSafeBoolean; the extra empty-string rule below applies to both
        // the Firebase and the default path.
        final FirebaseRemoteConfigValue firebaseValue = mFirebaseRemoteConfig.getValue(remoteKeyDefault.id());
        final Source source = Source.values()[firebaseValue.getSource()];
        if (source == Source.DEFAULT_LOCAL) {
            value = remoteKeyDefault.defaultValue();
        } else {
            value = firebaseValue.asString();
        }

        Logger2.tag(TAG).verbose("getSafeString([%s]) -> [%s] from [%s]", remoteKeyDefault, value, source);  //NON-NLS

        // Example: if remote config delivers an empty URL while the local default is a non-empty
        // URL, the default is returned; if both are empty, the empty value passes through.
        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(remoteKeyDefault.defaultValue())) {
            return remoteKeyDefault.defaultValue();
        }

        return value;
    }

    @Nullable
    private String getString(@NonNull RemoteKey remoteKey) {
        String value;
        if (!checkFirebaseSetup()) {
            return null;
        }

        value = mFirebaseRemoteConfig.getString(remoteKey.id());

        Logger2.tag(TAG).verbose("getString([%s]) -> [%s]", remoteKey, value);  //NON-NLS
        return value;
    }

    @Nullable
    private TeaserCarouselConfigEntity getTeaserCarousel(@NonNull RemoteKey remoteKey) {
        // Null when Firebase is unavailable; Gson turns that into a null entity, so callers get
        // null for both missing setup and bad JSON.
        final String teaserJson = getString(remoteKey);

        try {
            return mGson.fromJson(teaserJson, TOKEN_TEASER_CAROUSEL);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getTeaserCarousel failed"); //NON-NLS
        }

        return null;
    }

    // Runs only after a fetch activated new values. The four LiveData refreshes respect their own
    // skip rule, and each one-shot listener fires at most once; mIsRefreshing is already false
    // here, so empty lists are reported as not found.
    private void notifyListeners() {
        refreshOnboardingConfig();
        refreshHighlights(HighlightTarget.HOME);
        refreshHighlights(HighlightTarget.STATION);
        refreshSelectionDefaultsPodcast();
        refreshSelectionDefaultsStation();
        refreshCmp();

        notifyPodcastPlaylist();
        notifyTeaserCarousels();
    }

    private void notifyPodcastPlaylist() {
        // Only a listener registered through subscribePodcastPlaylists and not yet fired is
        // present; after firing, the key maps to null until the next subscribe.
        PreferenceStore.FlagListener listener = LISTENERS.get(RemoteKey.PODCAST_PLAYLISTS);
        if (listener != null) {
            PodcastPlaylistListEntity playlist = getPodcastPlaylistList();
            // Cleared before onChanged runs, so a listener that subscribes again from inside its
            // callback keeps its new registration.
            LISTENERS.put(RemoteKey.PODCAST_PLAYLISTS, null);// This is a single shot

            listener.onChanged(playlist, false);
        }
    }

    private void notifyTeaserCarousel(@NonNull RemoteKey key) {
        PreferenceStore.FlagListener listener = LISTENERS.get(key);
        if (listener != null) {
            TeaserCarouselConfigEntity teaser = getTeaserCarousel(key);
            Logger2.info("notifyTeaserCarousel with %s", teaser);
            // Cleared before the callback for the same reason as the podcast playlist listener.
            LISTENERS.put(key, null);   // This is a single shot

            listener.onChanged(teaser, false);
        }
    }

    // Each carousel key is handled independently, so one may fire while the other has no listener.
    private void notifyTeaserCarousels() {
        notifyTeaserCarousel(RemoteKey.TEASER_CAROUSEL_PODCAST);
        notifyTeaserCarousel(RemoteKey.TEASER_CAROUSEL_AD_FREE_STATIONS);
    }

    @NonNull
    private Map<Uri, Uri> parseUriStrings(@NonNull Map<String, String> urisAsStrings) {
        Map<Uri, Uri> urisMap = new HashMap<>();

        for (Map.Entry<String, String> entry : urisAsStrings.entrySet()) {
            String uriStringOne = entry.getKey();
            String uriStringTwo = entry.getValue();

            if (TextUtils.isEmpty(uriStringOne) || TextUtils.isEmpty(uriStringTwo)) {
                continue;
            }

            if (!Patterns.WEB_URL.matcher(uriStringOne).matches()
                    || !Patterns.WEB_URL.matcher(uriStringTwo).matches()) {
                continue;
            }

            Uri uriOne = Uri.parse(UrlUtils.normalizeUrlString(uriStringOne));
            Uri uriTwo = Uri.parse(UrlUtils.normalizeUrlString(uriStringTwo));

            // Duplicate keys after normalization collapse to one entry, the last one iterated
            // winning.
            urisMap.put(uriOne, uriTwo);
        }

        return urisMap;
    }

    private void refreshCmp() {
        // Fires the listener stored by getCmpActiveAndSubscribe once with the newly activated
        // flag, then clears it.
        PreferenceStore.FlagListener listener = LISTENERS.get(RemoteKeyDefault.CMP_ACTIVE_REMOTE);
        if (listener != null) {
            boolean isActive = getCmpActive();
            LISTENERS.put(RemoteKeyDefault.CMP_ACTIVE_REMOTE, null);    // This is a single shot

            listener.onChanged(isActive, false);
        }
    }

    private void refreshHighlights(@NonNull HighlightTarget target) {
        // Any target other than HOME is treated as STATION.
        if (target == HighlightTarget.HOME) {
            refreshHighlightsHome();
        } else {
            refreshHighlightsStation();
        }
    }

    private void refreshHighlightsHome() {
        // When a value already exists and nobody is observing, the refresh is skipped; the stale
        // value stays until an observer calls getHighlightsUpdates, which refreshes again. A
        // holder that has never had a value is always filled.
        if (mHighlightsHomeUpdates.getValue() != null && !mHighlightsHomeUpdates.hasActiveObservers()) {
            return;
        }

        // getHighlights itself goes through checkFirebaseSetup, so the first call can start the
        // fetch and set mIsRefreshing before the branch below is chosen.
        final List<HighlightsEntity> result = getHighlights(HighlightTarget.HOME);
        Logger2.tag(TAG).debug("refreshHighlightsHome resulted in [%s]", result);  //NON-NLS

        if (!CollectionUtils.isNullOrEmpty(result)) {
            // use this as trigger to update
            final Resource<List<HighlightsEntity>> firebaseData = Resource.create(Status.UPDATED, result);
            mHighlightsHomeUpdates.setValue(firebaseData);
        } else if (mIsRefreshing) {
            // still refreshing something - do not notify NOT_FOUND yet
            mHighlightsHomeUpdates.setValue(Resource.loading());
        } else {
            // finished without data - notify NOT_FOUND
            mHighlightsHomeUpdates.setValue(Resource.notFound());
        }
    }

    private void refreshHighlightsStation() {
        // Same skip rule and three-way result as the home variant, applied to the station holder.
        if (mHighlightsStationUpdates.getValue() != null && !mHighlightsStationUpdates.hasActiveObservers()) {
            return;
        }

        final List<HighlightsEntity> result = getHighlights(HighlightTarget.STATION);
        Logger2.tag(TAG).debug("refreshHighlightsStation resulted in [%s]", result);  //NON-NLS

        if (!CollectionUtils.isNullOrEmpty(result)) {
            // use this as trigger to update
            final Resource<List<HighlightsEntity>> firebaseData = Resource.create(Status.UPDATED, result);
            mHighlightsStationUpdates.setValue(firebaseData);
        } else if (mIsRefreshing) {
            // still refreshing something - do not notify NOT_FOUND yet
            mHighlightsStationUpdates.setValue(Resource.loading());
        } else {
            // finished without data - notify NOT_FOUND
            mHighlightsStationUpdates.setValue(Resource.notFound());
        }
    }

    // Starts an asynchronous fetch-and-activate and clears mIsRefreshing when it completes,
    // successful or not, so a failed fetch does not block later refreshes.
    private void refreshInstance() {
        mIsRefreshing = true;
        // Without an executor argument the completion listener runs on the main thread, which is
        // what the setValue calls reached from notifyListeners need.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            mIsRefreshing = false;

            if (task.isSuccessful()) {
                Logger2.tag(TAG).verbose("FirebaseConfig values fetched successfully"); //NON-NLS
                // the result tells whether newly fetched values were activated
                Boolean updated = task.getResult();
                if (updated != null && updated) {
                    Logger2.tag(TAG).verbose("FirebaseConfig values fetched and activated successfully"); //NON-NLS
                    notifyListeners();
                } else {
                    // Nothing changed, so listeners and LiveData keep their current state and
                    // one-shot listeners stay registered.
                    Logger2.tag(TAG).verbose("FirebaseConfig interval [12h] not passed or values unchanged, no update");
                }
            } else {
                // fail
                Logger2.tag(TAG).error(task.getException(), "Error during remote FirebaseConfig fetch or activate");  //NON-NLS
            }
        });
    }

    private void refreshOnboardingConfig() {
        // Same skip rule as the highlights refresh: an existing value without observers is left as
        // it is.
        if (onboardingConfig.getValue() != null && !onboardingConfig.hasActiveObservers()) {
            return;
        }

        final OnboardingConfig result = getOnboardingConfig();
        Logger2.tag(TAG).debug("refreshOnboardingConfig resulted in [%s]", result);  //NON-NLS

        // Any successfully parsed config counts as data; unlike the list refreshes there is no
        // emptiness check, only null.
        if (result != null) {
            final Resource<OnboardingConfig> firebaseData = Resource.create(Status.UPDATED, result);
            onboardingConfig.setValue(firebaseData);
        } else if (mIsRefreshing) {
            onboardingConfig.setValue(Resource.loading());
        } else {
            onboardingConfig.setValue(Resource.notFound());
        }
    }

    private void refreshSelectionDefaultsPodcast() {
        // The podcast and station defaults use separate holders and separate remote keys, selected
        // through getSelectionDefaults.
        if (podcastSelectionDefaults.getValue() != null && !podcastSelectionDefaults.hasActiveObservers()) {
            return;
        }

        final List<SelectionDefault> result = getSelectionDefaults(PlayableType.PODCAST);
        Logger2.tag(TAG).debug("refreshSelectionDefaultsPodcast resulted in [%s]", result);  //NON-NLS

        if (!CollectionUtils.isNullOrEmpty(result)) {
            // use this as trigger to update
            final Resource<List<SelectionDefault>> firebaseData = Resource.create(Status.UPDATED, result);
            podcastSelectionDefaults.setValue(firebaseData);
        } else if (mIsRefreshing) {
            // still refreshing something - do not notify NOT_FOUND yet
            podcastSelectionDefaults.setValue(Resource.loading());
        } else {
            // finished without data - notify NOT_FOUND
            podcastSelectionDefaults.setValue(Resource.notFound());
        }
    }

    private void refreshSelectionDefaultsStation() {
        // Mirrors the podcast variant for PlayableType.STATION.
        if (stationSelectionDefaults.getValue() != null && !stationSelectionDefaults.hasActiveObservers()) {
            return;
        }

        final List<SelectionDefault> result = getSelectionDefaults(PlayableType.STATION);
        Logger2.tag(TAG).debug("refreshSelectionDefaultsStation resulted in [%s]", result);  //NON-NLS

        if (!CollectionUtils.isNullOrEmpty(result)) {
            // use this as trigger to update
            final Resource<List<SelectionDefault>> firebaseData = Resource.create(Status.UPDATED, result);
            stationSelectionDefaults.setValue(firebaseData);
        } else if (mIsRefreshing) {
            // still refreshing something - do not notify NOT_FOUND yet
            stationSelectionDefaults.setValue(Resource.loading());
        } else {
            // finished without data - notify NOT_FOUND
            stationSelectionDefaults.setValue(Resource.notFound());
        }
    }

    /**
     * Obtains the FirebaseRemoteConfig instance and applies the local defaults.
     * Returns false if the instance could not be obtained.
     */
    private boolean setupInstance() {
        try {
            // getInstance can fail when the Firebase app was not initialized; the field then stays
            // null so a later call retries setup.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (ExceptionInInitializerError | IllegalStateException e) {
            // With this exception we can not initialize the remote config.
            Logger2.tag(TAG).warn(e, "RemoteConfig setup unsuccessful");  //NON-NLS
            // The failure is also sent to crash reporting with the exception message.
            CrashReporter.log("FirebaseApp initialization failed. Potential play-service issue: " + e.getMessage());
            return false;
        }

        // ensure defaults are readable even if not initialized
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        return true;
    }

    // Registers the one-shot listener before reading, so a fetch started by this read can still
    // notify it, then delivers the current value at once with true as the second argument; the
    // later notification passes false.
    private void subscribeTeaserCarousel(
        @NonNull PreferenceStore.FlagListener listener,
        @NonNull RemoteKey remoteKey) {
        LISTENERS.put(remoteKey, listener);
        TeaserCarouselConfigEntity teaser = getTeaserCarousel(remoteKey);
        listener.onChanged(teaser, true);
    }

    // Drops every registered listener; LiveData holders and the Firebase instance are kept.
    public void destroy() {
        LISTENERS.clear();
    }

    public long getAutoSwitchSeconds() {
        // Falls back to the local default when Firebase is unavailable or holds no value for the
        // key.
        return getSafeLong(RemoteKeyDefault.AUTO_SWITCH_SECONDS);
    }

    public AutostartStationType getAutostartStation() {
        final String type = getSafeString(RemoteKeyDefault.AUTOSTART_STATION);
        // SPONSORED is the fallback handed to AutostartStationType.from along with the remote
        // string.
        return AutostartStationType.from(type, AutostartStationType.SPONSORED);
    }

    // The listener is stored before the read because getCmpActive may start the first fetch; when
    // that fetch activates new values, refreshCmp fires this listener once with the updated flag.
    public boolean getCmpActiveAndSubscribe(@NonNull final PreferenceStore.FlagListener listener) {
        Logger2.info("getCmpActiveAndSubscribe called");
        LISTENERS.put(RemoteKeyDefault.CMP_ACTIVE_REMOTE, listener);
        return getCmpActive();
    }

    /**
     * Returns a map with all deep link exceptions stored in remote config. The result will never be {@code null}.
     *
     * @return A valid map containing the deep link exceptions.
     */
    @NonNull
    public Map<Uri, Uri> getDeepLinkExceptions() {
        // Null when Firebase is unavailable; Gson returns null for it and the empty map below is
        // used.
        String exceptionsAsJson = getString(RemoteKey.DEEPLINK_EXCEPTIONS);

        Map<String, String> exceptions = null;
        try {
            exceptions = mGson.fromJson(exceptionsAsJson, TOKEN_DEEPLINK_EXCEPTIONS);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getDeepLinkExceptions failed"); //NON-NLS
        }

        // A missing value or invalid JSON yields an immutable empty map; otherwise only entries
        // with two valid web URLs survive parseUriStrings.
        if (exceptions == null) {
            return Collections.emptyMap();
        }

        return parseUriStrings(exceptions);
    }

    public boolean getFeaturePodcastHeaderPlay() {
        return getSafeBoolean(RemoteKeyDefault.FEATURE_PODCAST_HEADER_PLAY);
    }

    // Each entry point reads its own boolean key; an entry point without a case here throws
    // IllegalArgumentException, so adding one to EntryPoint needs a matching case.
    public boolean getFeaturePrimeBanner(@NonNull EntryPoint entryPoint) {
        switch (entryPoint) {
            case STATION_DISCOVER:
                return getSafeBoolean(RemoteKeyDefault.FEATURE_PRIME_BANNER_STATION_DISCOVER);
            case SEARCH:
                return getSafeBoolean(RemoteKeyDefault.FEATURE_PRIME_BANNER_SEARCH);
            case SETTINGS:
                return getSafeBoolean(RemoteKeyDefault.FEATURE_PRIME_BANNER_SETTINGS);
            case PREROLL:
                return getSafeBoolean(RemoteKeyDefault.FEATURE_PRIME_BANNER_PREROLL);
            default:
                throw new IllegalArgumentException("Unknown location [" + entryPoint + "]");
        }
    }

    @NonNull
    public List<HighlightsEntity> getHighlights(@NonNull HighlightTarget target) {
        String highlightsAsJson;
        if (target == HighlightTarget.STATION) {
            highlightsAsJson = getString(RemoteKey.HIGHLIGHTS_STATION);
        } else {
            highlightsAsJson = getString(RemoteKey.HIGHLIGHTS_HOME);
        }

        List<HighlightsEntity> highlights = null;

        try {
            highlights = mGson.fromJson(highlightsAsJson, TOKEN_HIGHLIGHTS);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).error(e, "getHighlights failed"); //NON-NLS
        }

        Logger2.tag(TAG).debug("getHighlights location = [%s], mIsRefreshing = [%s] will return [%s]", target, mIsRefreshing, highlights == null ? "null" : highlights.size());  //NON-NLS

        // Checked after the read, because getString may itself have started the first fetch and
        // set mIsRefreshing.
        if (highlights == null && !mIsRefreshing) {
            return Collections.emptyList();
        }

        return HighlightsEntity.validate(highlights);
    }

    @NonNull
    public LiveData<Resource<List<HighlightsEntity>>> getHighlightsUpdates(@NonNull HighlightTarget target) {
        Logger2.tag(TAG).debug("getHighlightsUpdates with location = [%s]", target);  //NON-NLS

        refreshHighlights(target);

        if (target == HighlightTarget.HOME) {
            return mHighlightsHomeUpdates;
        }

        return mHighlightsStationUpdates;
    }

    /**
     * Returns a map with all language mappings stored in remote config. The result will never be {@code null}.
     *
     * @return A valid map containing the language mappings.
     */
    @NonNull
    public Map<String, String> getLanguageMappings() {
        // Unlike most JSON reads this uses getSafeString, so the local default JSON applies when
        // Firebase is missing or returns an empty value.
        String languageMappingsAsJson = getSafeString(RemoteKeyDefault.LANGUAGE_MAPPINGS_PODCAST);

        Map<String, String> mappings = null;
        try {
            mappings = mGson.fromJson(languageMappingsAsJson, TOKEN_LANGUAGE_TAGS);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getLanguageMappings failed"); //NON-NLS
        }

        // Invalid JSON and a missing value both end up as an immutable empty map.
        if (mappings == null) {
            return Collections.emptyMap();
        }
        return mappings;
    }

    public String getLegalUrl() {
        return getSafeString(RemoteKeyDefault.URL_LEGAL);
    }

    @Nullable
    public OnboardingConfig getOnboardingConfig() {
        final String onboardingAsJson = getString(RemoteKey.ONBOARDING);
        try {
            return mGson.fromJson(onboardingAsJson, OnboardingConfig.class);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getOnboardingConfig failed"); //NON-NLS
        }

        return null;
    }

    @NonNull
    public LiveData<Resource<OnboardingConfig>> getOnboardingConfigUpdates() {
        Logger2.info("getOnboardingConfigUpdates called");
        refreshOnboardingConfig();
        return onboardingConfig;
    }

    public long getOverlayDisplayDelay(PromoPlacement promoPlacement) {
        // Reads a single key; the placement argument does not select a different key.
        return getSafeLong(RemoteKeyDefault.STATION_RECTANGLE_DISPLAY_AFTER);
    }

    public long getOverlayRemovalDelay(PromoPlacement promoPlacement) {
        return getSafeLong(RemoteKeyDefault.STATION_RECTANGLE_CLOSE_AFTER);
    }

    @Nullable
    public List<String> getPopularSearchTerms() {
        // Null when Firebase is unavailable or the JSON is invalid.
        String terms = getString(RemoteKey.SEARCH_POPULAR_TERMS);

        try {
            return mGson.fromJson(terms, TOKEN_POPULAR_SEARCH_TERMS);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getPopularSearchTerms failed"); //NON-NLS
        }

        return null;
    }

    @Nullable
    public String getPrimeButtonText() {
        // Null only when Firebase cannot be set up; no local default is applied.
        return getString(RemoteKey.PRIME_PROMO_STORE_BUTTON_TEXT);
    }

    public long getPrimeClaimCount() {
        return getSafeLong(RemoteKeyDefault.PRIME_CLAIM_COUNT);
    }

    @NonNull
    public SparseArray<String> getPrimeClaimTexts() {
        final SparseArray<String> result = new SparseArray<>();
        result.put(0, getString(RemoteKey.PRIME_PROMO_CLAIM_1));
        result.put(1, getString(RemoteKey.PRIME_PROMO_CLAIM_2));
        result.put(2, getString(RemoteKey.PRIME_PROMO_CLAIM_3));
        result.put(3, getString(RemoteKey.PRIME_PROMO_CLAIM_4));
        return result;
    }

    @NonNull
    public SparseArray<String> getPrimeIapClaimTexts() {
        final SparseArray<String> result = new SparseArray<>();
        result.put(0, getString(RemoteKey.PRIME_IAP_CLAIM_1));
        result.put(1, getString(RemoteKey.PRIME_IAP_CLAIM_2));
        result.put(2, getString(RemoteKey.PRIME_IAP_CLAIM_3));
        result.put(3, getString(RemoteKey.PRIME_IAP_CLAIM_4));
        return result;
    }

    @NonNull
    public String getPrimeTeaserBackgroundImageUrl() {
        // Declared non-null, but getSafeString can return null if the local default itself is
        // null.
        return getSafeString(RemoteKeyDefault.PRIME_TEASER_BACKGROUND_IMAGE_URL);
    }

    public String getPrivacyUrl() {
        return getSafeString(RemoteKeyDefault.URL_PRIVACY);
    }

    public boolean getPromoOnDetailEnabled() {
        return getSafeBoolean(RemoteKeyDefault.PROMO_DETAIL_ENABLED);
    }

    public boolean getPromoOnPrerollEnabled() {
        return getSafeBoolean(RemoteKeyDefault.PROMO_PREROLL_ENABLED);
    }

    public long getReviewDelaySeconds() {
        return getSafeLong(RemoteKeyDefault.REVIEW_TRIGGER_DELAY);
    }

    public ReviewTriggerType getReviewTriggerType() {
        // The raw string, possibly the local default, is converted by ReviewTriggerType.from.
        String type = getSafeString(RemoteKeyDefault.REVIEW_TRIGGER_TYPE);
        return ReviewTriggerType.from(type);
    }

    public List<String> getSearchFilterLanguages() {
        // Null when Firebase is unavailable or the JSON is invalid.
        String languages = getString(RemoteKey.TAG_SEARCHFILTER_LANGUAGES);

        try {
            return mGson.fromJson(languages, TOKEN_SEARCH_FILTER_LANGUAGES);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getSearchFilterLanguages failed"); //NON-NLS
        }

        return null;
    }

    public long getSearchSubmitDelay() {
        return getSafeLong(RemoteKeyDefault.SEARCH_SUBMIT_DELAY);
    }

    @NonNull
    public LiveData<Resource<List<SelectionDefault>>> getSelectionDefaultUpdates(@NonNull PlayableType type) {
        Logger2.tag(TAG).debug("getSelectionDefaultUpdates with type = %s", type);  //NON-NLS
        if (type == PlayableType.STATION) {
            refreshSelectionDefaultsStation();
            return stationSelectionDefaults;
        }
        refreshSelectionDefaultsPodcast();
        return podcastSelectionDefaults;
    }

    @NonNull
    public List<SelectionDefault> getSelectionDefaults(@NonNull PlayableType type) {
        final String defaults;
        if (type == PlayableType.STATION) {
            defaults = getString(RemoteKey.SELECTION_DEFAULTS_STATION_DISCOVER);
        } else {
            defaults = getString(RemoteKey.SELECTION_DEFAULTS_PODCAST_DISCOVER);
        }

        List<SelectionDefault> selectionDefaults = null;
        try {
            selectionDefaults = mGson.fromJson(defaults, TOKEN_SELECTION_DEFAULT);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).error(e, "getSelectionDefaults failed");  //NON-NLS
        }

        Logger2.tag(TAG).debug("getSelectionDefaults, mIsRefreshing = [%s] will return [%s]", mIsRefreshing, selectionDefaults == null ? "null" : selectionDefaults.size());  //NON-NLS

        if (selectionDefaults == null && !mIsRefreshing) {
            return Collections.emptyList();
        }

        return SelectionDefault.validate(selectionDefaults, type);
    }

    /**
     * @return might return null if not previously fetched from remote or if json fails to parse
     */
    @Nullable
    public RemoteTagShortList getTagShortLists() {
        // Null when Firebase is unavailable, which Gson passes through as a null result.
        String result = getString(RemoteKey.TAG_SHORTLISTS);
        try {
            return mGson.fromJson(result, TOKEN_TAG_SHORTLIST);
        } catch (JsonParseException e) {
            Logger2.tag(TAG).warn(e, "getTagShortLists failed");  //NON-NLS
        }

        return null;
    }

    public String getTermsConditionsUrl() {
        return getSafeString(RemoteKeyDefault.URL_TERMS_CONDITIONS);
    }

    public boolean isShareSeo() {
        return getSafeBoolean(RemoteKeyDefault.SHARE_PODCAST_SEO);
    }

    // Forces a new fetch-and-activate unless one is already running; setup is also attempted if it
    // has not happened yet.
    public void refreshRemote() {
        Logger2.tag(TAG).debug("refresh called");  //NON-NLS
        checkFirebaseSetup(true);
    }

    public void subscribeAdFreeStations(@NonNull PreferenceStore.FlagListener listener) {
        subscribeTeaserCarousel(listener, RemoteKey.TEASER_CAROUSEL_AD_FREE_STATIONS);
    }

    // Registered before reading for the same reason as the carousel subscriptions; the immediate
    // callback passes the current mIsRefreshing so the caller knows whether a later notification
    // may follow.
    public void subscribePodcastPlaylists(@NonNull final PreferenceStore.FlagListener listener) {
        LISTENERS.put(RemoteKey.PODCAST_PLAYLISTS, listener);
        PodcastPlaylistListEntity playlist = getPodcastPlaylistList();
        listener.onChanged(playlist, mIsRefreshing);
    }

    public void subscribeTeaserPodcasts(@NonNull PreferenceStore.FlagListener listener) {
        subscribeTeaserCarousel(listener, RemoteKey.TEASER_CAROUSEL_PODCAST);
    }

    /**
     * Sets up the FirebaseRemoteConfig instance if needed and refreshes it when it was just set up or
     * a refresh is forced. Returns false if the instance could not be set up; callers then fall back
     * to local defaults.
     */
    private boolean checkFirebaseSetup(boolean force) {
        // Decision order: a pending fetch wins and reports success without starting another;
        // otherwise setup runs when needed or when forced, and a fetch starts once an instance
        // exists. Example: first call with no instance and a failing getInstance returns false,
        // and the next call tries setup again.
        Logger2.tag(TAG).debug("checkFirebaseSetup(): forceRefresh = [%s], mFirebaseRemoteConfig = [%s]", force, mFirebaseRemoteConfig);  //NON-NLS
        if (mIsRefreshing) {
            // we are refreshing - do not trigger again
            return true;
        }
        if (mFirebaseRemoteConfig == null || force) {
            // not yet initialized or refresh forced
            if (mFirebaseRemoteConfig != null || setupInstance()) {
                // either already running or successfully setup
                refreshInstance();
            } else {
                return false;
            }
        }
        return true;
    }

    // Order matters: getSafeBoolean and getSafeString index values() with the integer source code
    // from Firebase, so reordering these constants changes how sources are read.
    public enum Source {
        DEFAULT_LOCAL,
        DEFAULT_FIREBASE,
        REMOTE_FIREBASE
    }
}
