/*
 * Persists app settings in the default SharedPreferences and serves them through the
 * PreferenceStore interface, alongside values read straight from RemoteConfigManager.INSTANCE.
 * Each getter opens the preferences again and reads with a fixed, resource-based or remote
 * default; each setter writes through its own editor and applies asynchronously, except
 * putTimeoutByKey, which commits synchronously. Wifi-only user properties are stored in their
 * inverted "metered allowed" sense, and getSafeUserPropertyValue converts them back for tracking.
 * User interests are stored as Gson JSON and read back with a manual fallback that accepts older
 * m-prefixed field names. destroy removes obsolete flags and then shuts down the remote config
 * manager.
 */
package de.calteto.android.data.repositories

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.SparseArray
import androidx.preference.PreferenceManager
import app.ads2.EntryPoint
import app.data.AppInstallChecks
import app.data.PreferenceStore
import logging.Logger2
import app.tracking.UserProperty
import app.util.PackageUtils
import app.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.calteto.android.data.R
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.domain.consts.Feature
import de.calteto.android.domain.consts.PlayerDataSourceMode
import de.calteto.android.domain.consts.TagType
import de.calteto.android.domain.consts.api.ApiMode
import de.calteto.android.domain.models.AutostartStationType
import de.calteto.android.domain.models.ReviewTriggerType
import de.calteto.android.domain.models.Tag
import java.util.concurrent.TimeUnit

/**
 * Implements PreferenceStore over the default SharedPreferences of mAppContext, using mGson to
 * serialise user interests and to parse tag types during the fallback read.
 */
class PreferenceRepository(
        private val mAppContext: Context,
        private val mGson: Gson
) : PreferenceStore {

    companion object {
        const val KEY_API_MODE = "KEY_API_MODE"
        const val KEY_AUTO_DELETE_HOURS = "KEY_AUTO_DELETE_HOURS"
        const val KEY_AUTO_DOWNLOAD_COUNT = "KEY_AUTO_DOWNLOAD_COUNT"

        const val KEY_AUTO_PROGRESS = "KEY_AUTO_PROGRESS"
        const val KEY_BACKWARD_FORWARD = "KEY_BACKWARD_FORWARD"

        /**
         * The stored string differs from the constant's name, so renaming the string would orphan
         * values already saved under the old key.
         */
        const val KEY_CMP_USED_LOCALLY = "KEY_CMP_USED"
        const val KEY_CONSENT_GOOGLE = "KEY_CONSENT_GOOGLE"
        const val KEY_CONSENT_STAGING = "KEY_CONSENT_STAGING"

        const val KEY_DATASOURCE_MODE = "KEY_DATASOURCE_MODE"
        const val KEY_DEBUG_AD_MULTISIZE = "KEY_DEBUG_AD_MULTISIZE"
        const val KEY_DEBUG_AD_TESTING = "KEY_DEBUG_AD_TESTING"
        const val KEY_DEBUG_LOG_FORCED = "KEY_DEBUG_LOG_FORCED"
        const val KEY_DEBUG_POPUPS = "KEY_DEBUG_POPUPS"
        const val KEY_DEBUG_STREAM = "KEY_DEBUG_STREAM"

        const val KEY_DEBUG_TIMEOUT_DISABLED = "KEY_DEBUG_TIMEOUT_DISABLED"
        /**
         * Stored as "KEY_DARKMODE" despite the constant name; changing the string would reset
         * every user's saved mode to the default.
         */
        const val KEY_NIGHTMODE = "KEY_DARKMODE"

        const val KEY_PLAYER_SKIP_SILENCE = "KEY_PLAYER_SKIP_SILENCE"

        const val KEY_PREBID_ENABLED = "KEY_PREBID_ENABLED"

        const val KEY_SEARCH_FILTER_LANGUAGE = "KEY_SEARCH_FILTER_LANGUAGE"
        const val KEY_SEARCH_FILTER_TIME = "KEY_SEARCH_FILTER_TIME"
        const val KEY_SPEECH_TRACKING = "KEY_SPEECH_TRACKING"

        const val KEY_USER_INTERESTS = "KEY_USER_INTERESTS"
        /**
         * Lower-case key kept as is; it backs knowsHowToUseCast and setKnowsHowToUseCast.
         */
        private const val CAST_OVERLAY_SHOWN = "cast_overlay_shown"
        private const val KEY_AIRSHIP_CHANNEL = "KEY_AIRSHIP_CHANNEL"
        private const val KEY_APP_REVIEW_REQUEST = "KEY_APP_REVIEW_REQUEST"
        private const val KEY_APP_UPDATE_REQUESTED = "KEY_APP_UPDATE_REQUESTED"
        private const val KEY_CONSENT_ADJUST = "KEY_CONSENT_ADJUST"
        private const val KEY_CONSENT_AIRSHIP = "KEY_CONSENT_AIRSHIP"
        private const val KEY_CONSENT_USER = "KEY_CONSENT_USER"
        private const val KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN"
        private const val KEY_FIRST_TIME = "KEY_FIRST_TIME"
        private const val KEY_LAST_FETCH = "KEY_LAST_FETCH"
        private const val KEY_MAX_EPISODE_AGE = "KEY_MAX_EPISODE_AGE"
        /**
         * The four migration flags are only ever removed, in cleanup; nothing in this class writes
         * them.
         */
        private const val KEY_MIGRATION_FAVORITE_PODCASTS = "FAVORITE_PODCASTS_MIGRATED"
        private const val KEY_MIGRATION_FAVORITE_STATIONS = "FAVORITE_STATIONS_MIGRATED"
        private const val KEY_MIGRATION_LAST_HEARD_PODCASTS = "LAST_HEARD_PODCASTS_MIGRATED"
        private const val KEY_MIGRATION_LAST_HEARD_STATIONS = "LAST_HEARD_STATIONS_MIGRATED"
        private const val KEY_NOTIFIED_MUTE = "KEY_NOTIFIED_MUTE"
        private const val KEY_SHOWING_ONBOARDING = "KEY_SHOWING_ONBOARDING"
        private const val KEY_SLEEPTIMER_ACTIVE = "KEY_SLEEPTIMER_ACTIVE"
        private const val KEY_SLEEPTIMER_MINUTES = "KEY_SLEEPTIMER_MINUTES"
        private const val KEY_USER_PRIME_SCREEN = "KEY_USER_PRIME_SCREEN"
        /**
         * Sentinel returned by getTimeoutByKey when no timestamp is stored; it is widened to Long
         * at the call site.
         */
        private const val LONG_NOT_FOUND = -1
        /**
         * When this package is installed on the device, the sleep timer range narrows and the
         * debug popup and forced-log flags take effect.
         */
        private const val PACKAGE_NAME_INTERNAL = "de.calteto.android.internal"
    }

    /**
     * Removes the plural "KEY_APP_UPDATES_REQUESTED" key (distinct from KEY_APP_UPDATE_REQUESTED,
     * which is kept) and the four migration flags in one batched apply; only destroy calls this.
     */
    private fun cleanup() {
        fetchPreferences()
                .edit()
                .remove("KEY_APP_UPDATES_REQUESTED")
                .remove(KEY_MIGRATION_LAST_HEARD_STATIONS)
                .remove(KEY_MIGRATION_LAST_HEARD_PODCASTS)
                .remove(KEY_MIGRATION_FAVORITE_STATIONS)
                .remove(KEY_MIGRATION_FAVORITE_PODCASTS)
                .apply()
    }

    /**
     * Every read, write and listener registration in this class goes through here, so they all
     * share the same default preferences file.
     */
    private fun fetchPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(mAppContext)
    }

    /**
     * Rebuilds a Tag from JSON written with either current or m-prefixed field names, returning
     * null when the system name or type is missing under both names. For example,
     * {"mSystemName":"x","mTagType":...} without a slug still yields a Tag whose slug comes from
     * Tag.systemNameToSlug.
     */
    private fun fromJsonObject(jsonObject: JsonObject): Tag? {

        // take first non null result between new and old variable names
        val systemName = jsonObject["systemName"]?.asString ?: jsonObject["mSystemName"]?.asString ?: return null
        // The type string is handed back to Gson so it is mapped to a TagType constant the same
        // way the normal deserialisation would map it.
        val tagType = mGson.fromJson(
                jsonObject["type"]?.asString ?: jsonObject["mTagType"]?.asString ?: return null,
                TagType::class.java)
        // Older data has no slug field, so one is derived from the system name and type.
        val slug = jsonObject["slug"]?.asString
                ?: Tag.systemNameToSlug(systemName, tagType!!)
        val name = jsonObject["name"]?.asString ?: jsonObject["mName"]?.asString
        val icon = jsonObject["iconUrl"]?.asString ?: jsonObject["mIconUrl"]?.asString

        // take the new or the old element name
        val categoriesJson = jsonObject["subCategories"]?.toString()
                ?: jsonObject["mSubCategories"]?.toString()

        val subCategories: List<Tag> = mGson.fromJson(
                categoriesJson,
                object : TypeToken<List<Tag>>() {}.type)

        return Tag(systemName, tagType!!, name, slug, icon, subCategories)
    }

    /**
     * Reads a user property as the tracking side expects it. The stored boolean is read with the
     * property's own default (inverted for the wifi-only keys), then negated for the wifi-only
     * keys, because those keys hold "metered allowed" rather than "wifi only".
     */
    private fun getSafeUserPropertyValue(property: UserProperty): Boolean {
        // the wifi-only properties are stored inverted
        val isNegative = property == UserProperty.IS_WIFI_DOWNLOAD_ONLY
                || property == UserProperty.IS_WIFI_STREAMING_ONLY

        // A missing key always yields the property's own default. Example: a wifi-only property
        // whose default is true reads with default (true != true) = false, then returns true !=
        // false = true. A stored "metered allowed" of true returns false, meaning "not wifi only".
        val propertyValue = fetchPreferences().getBoolean(property.getPrefKey(), isNegative != property.getDefaultValue())

        return isNegative != propertyValue
    }

    /**
     * Second attempt after the typed read failed: logs the original exception, parses the string
     * as a generic JsonArray and rebuilds each element through fromJsonObject. Elements that yield
     * null are dropped rather than failing the whole set.
     */
    private fun getUserInterestsParsed(json: String, exception: Exception): Set<Tag> {
        Logger2.warn(exception, "Tag deserialization failed, falling back to manual parsing")

        val result = HashSet<Tag>()

        // If the text is not even a usable JSON array, all three exception types end in an empty
        // set, so callers never see a parse error from getUserInterests.
        val tags: JsonArray = try {
            mGson.fromJson(json, JsonArray::class.java)!!
        } catch (e: JsonSyntaxException) {
            return emptySet()
        } catch (e: IllegalStateException) {
            return emptySet()
        } catch (e: NullPointerException) {
            return emptySet()
        }

        for (element in tags) {
            val tagObject = element as JsonObject
            val newTag = fromJsonObject(tagObject)
            if (newTag != null) {
                result.add(newTag)
            }
        }

        return result
    }

    /**
     * SharedPreferences holds change listeners weakly, so the caller must keep its own strong
     * reference or callbacks may silently stop.
     */
    override fun addListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // register listener
        fetchPreferences().registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * cleanup runs first, so the obsolete keys are gone before the remote config manager is torn
     * down.
     */
    override fun destroy() {
        cleanup()
        RemoteConfigManager.INSTANCE.destroy()
    }

    override fun getAirshipChannelId(): String? {
        return fetchPreferences().getString(KEY_AIRSHIP_CHANNEL, null)
    }

    /**
     * Keys are the tracking names and values come from getSafeUserPropertyValue, so the wifi-only
     * entries are reported in their wifi-only sense, not in the stored metered-allowed sense.
     */
    override fun getAllUserProperties(): MutableMap<String, Boolean> {
        return HashMap<String, Boolean>().let { positives ->
            for (type in UserProperty.values()) {
                positives[type.trackingName] = getSafeUserPropertyValue(type)
            }

            return@let positives
        }
    }

    /**
     * Any ApiMode without its own branch falls back to the production URL.
     */
    override fun getApiBaseUrl(): String {
        return when (getApiMode()) {
            ApiMode.TEST -> mAppContext.getString(R.string.api_base_url_test)
            ApiMode.BETA -> mAppContext.getString(R.string.api_base_url_beta)
            ApiMode.PROD -> mAppContext.getString(R.string.api_base_url_prod)
            else -> mAppContext.getString(R.string.api_base_url_prod)
        }
    }

    /**
     * A stored string that matches no constant makes valueOf throw IllegalArgumentException.
     */
    override fun getApiMode(): ApiMode {
        // will never be null because PROD is default
        val modeName = fetchPreferences().getString(KEY_API_MODE, ApiMode.PROD.name)
        return ApiMode.valueOf(modeName!!)
    }

    override fun setApiMode(apiMode: ApiMode) {
        fetchPreferences().edit().putString(KEY_API_MODE, apiMode.name).apply()
    }

    /**
     * Defaults to 48 hours until setAutoDeleteHours writes a value.
     */
    override fun getAutoDeleteAgeHours(): Int {
        return fetchPreferences().getInt(KEY_AUTO_DELETE_HOURS, 48)
    }

    /**
     * Defaults to downloading one episode when unset.
     */
    override fun getAutoDownloadCount(): Int {
        return fetchPreferences().getInt(KEY_AUTO_DOWNLOAD_COUNT, 1)
    }

    override fun setAutoDownloadCount(count: Int) {
        fetchPreferences().edit().putInt(KEY_AUTO_DOWNLOAD_COUNT, count).apply()
    }

    /**
     * Comes from remote config only; the local KEY_AUTO_PROGRESS flag read by isAutoProgress is a
     * separate setting.
     */
    override fun getAutoProgressSeconds(): Long {
        return RemoteConfigManager.INSTANCE.getAutoSwitchSeconds()
    }

    override fun getAutostartStation(): AutostartStationType {
        return RemoteConfigManager.INSTANCE.getAutostartStation()
    }

    override fun getDebugStream(): String? {
        return fetchPreferences().getString(KEY_DEBUG_STREAM, null)
    }

    override fun setDebugStream(stream: String?) {
        fetchPreferences().edit().putString(KEY_DEBUG_STREAM, stream).apply()
    }

    override fun getDeepLinkExceptions(): MutableMap<Uri, Uri> {
        return RemoteConfigManager.INSTANCE.getDeepLinkExceptions()
    }

    override fun showPrimeBanner(location: EntryPoint): Boolean {
        return RemoteConfigManager.INSTANCE.getFeaturePrimeBanner(location)
    }

    override fun getFeaturePodcastHeaderPlay(): Boolean {
        return RemoteConfigManager.INSTANCE.getFeaturePodcastHeaderPlay()
    }

    override fun getFirebaseInstallationToken(): String? {
        return fetchPreferences().getString(KEY_FIREBASE_TOKEN, null)
    }

    override fun setFirebaseInstallationToken(token: String?) {
        fetchPreferences().edit().putString(KEY_FIREBASE_TOKEN, token).apply()
    }

    override fun getLegalUrl(): String {
        return RemoteConfigManager.INSTANCE.getLegalUrl()
    }

    /**
     * Read from resources only; there is no stored override.
     */
    override fun getLocationPrecision(): Int {
        return mAppContext.resources.getInteger(R.integer.default_location_precision)
    }

    /**
     * A stored value wins; otherwise the resource default applies.
     */
    override fun getMaxNewAge(): Int {
        val defaultValue = mAppContext.resources.getInteger(R.integer.default_max_episode_age)
        return fetchPreferences().getInt(KEY_MAX_EPISODE_AGE, defaultValue)
    }

    override fun getMightShowOnboarding(): Boolean {
        return fetchPreferences().getBoolean(KEY_SHOWING_ONBOARDING, false)
    }

    override fun setMightShowOnboarding(mightShow: Boolean) {
        fetchPreferences()
                .edit()
                .putBoolean(KEY_SHOWING_ONBOARDING, mightShow)
                .apply()
    }

    override fun getNightMode(): Int {
        // -100 is AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        return fetchPreferences().getInt(KEY_NIGHTMODE, -100)
    }

    /**
     * Defaults to LEGACY; an unknown stored name makes valueOf throw.
     */
    override fun getPlayerDataSource(): PlayerDataSourceMode {
        return PlayerDataSourceMode.valueOf(fetchPreferences().getString(KEY_DATASOURCE_MODE, PlayerDataSourceMode.LEGACY.name)!!)
    }

    override fun setPlayerDataSource(mode: PlayerDataSourceMode) {
        fetchPreferences().edit().putString(KEY_DATASOURCE_MODE, mode.name).apply()
    }

    override fun getPrimeButtonText(): String? {
        return RemoteConfigManager.INSTANCE.getPrimeButtonText()
    }

    override fun getPrimeClaimCount(): Long {
        return RemoteConfigManager.INSTANCE.getPrimeClaimCount()
    }

    override fun getPrimeClaimTexts(): SparseArray<String> {
        return RemoteConfigManager.INSTANCE.getPrimeClaimTexts()
    }

    override fun getPrimeIapClaimTexts(): SparseArray<String> {
        return RemoteConfigManager.INSTANCE.getPrimeIapClaimTexts()
    }

    override fun getPrimeTeaserBackgroundImageUrl(): String {
        return RemoteConfigManager.INSTANCE.getPrimeTeaserBackgroundImageUrl()
    }

    override fun getPrivacyUrl(): String {
        return RemoteConfigManager.INSTANCE.getPrivacyUrl()
    }

    /**
     * The stored value is written by setRewindForwardSeconds; until then the resource default is
     * returned.
     */
    override fun getSkipSeconds(): Int {
        return fetchPreferences().getInt(KEY_BACKWARD_FORWARD, mAppContext.resources.getInteger(R.integer.default_rewind_forward))
    }

    /**
     * With the internal package installed, the range is 1 to 10 minutes instead of 5 to 120;
     * stored minutes are not clamped to either range here.
     */
    override fun getSleeptimerMaximum(): Int {
        return if (isInternalAppInstalled()) 10 else 120
    }

    override fun getSleeptimerMinimum(): Int {
        return if (isInternalAppInstalled()) 1 else 5
    }

    /**
     * The default of 5 lies inside both the 1-10 and 5-120 ranges.
     */
    override fun getSleeptimerMinutes(): Int {
        return fetchPreferences().getInt(KEY_SLEEPTIMER_MINUTES, 5)
    }

    override fun setSleeptimerMinutes(minutes: Int) {
        fetchPreferences().edit().putInt(KEY_SLEEPTIMER_MINUTES, minutes).apply()
    }

    override fun getTermsConditionsUrl(): String {
        return RemoteConfigManager.INSTANCE.getTermsConditionsUrl()
    }

    /**
     * Reads the composite key "KEY_LAST_FETCH_" + key, for example "KEY_LAST_FETCH_home" for key
     * "home", returning -1 when nothing has been stored.
     */
    override fun getTimeoutByKey(key: String): Long {
        return fetchPreferences().getLong(KEY_LAST_FETCH + "_" + key, LONG_NOT_FOUND.toLong())
    }

    /**
     * Gson writes whatever field names Tag currently has; fromJsonObject exists so that data
     * written under the older m-prefixed names can still be read.
     */
    override fun setUserInterests(interests: Set<Tag>) {
        fetchPreferences().edit().putString(KEY_USER_INTERESTS, mGson.toJson(interests)).apply()
    }

    /**
     * An absent key gives an empty set; a failed typed parse is retried by getUserInterestsParsed.
     */
    override fun getUserInterests(): Set<Tag> {
        // read local prefs for the json string version of user interests
        val categoriesJson = fetchPreferences().getString(KEY_USER_INTERESTS, null) ?: return emptySet()

        return try {
            // The !! turns a null result, as for the stored text "null", into a
            // NullPointerException, which the catch below routes to manual parsing; that path then
            // also yields an empty set.
            mGson.fromJson<Set<Tag>>(
                    categoriesJson,
                    object : TypeToken<Set<Tag>>() {}.type)!!
        } catch (e: JsonSyntaxException) {
            // try to parse again, but manually
            getUserInterestsParsed(categoriesJson, e)
        } catch (e: IllegalStateException) {
            getUserInterestsParsed(categoriesJson, e)
        } catch (e: NullPointerException) {
            getUserInterestsParsed(categoriesJson, e)
        }
    }

    /**
     * Tri-state: null means no prime state has ever been written, as distinct from a stored false.
     */
    override fun getUserLastPrimeState(): Boolean? {
        val isPrimeKey = UserProperty.IS_PRIME_USER.getPrefKey()

        // contains is checked first, so the default passed to getBoolean only matters if the key
        // disappears between the two calls.
        return if (!fetchPreferences().contains(isPrimeKey)) null // no value stored yet
        else fetchPreferences().getBoolean(isPrimeKey, UserProperty.IS_PRIME_USER.getDefaultValue())
    }

    override fun setUserLastPrimeState(isPrime: Boolean) {
        fetchPreferences()
                .edit()
                .putBoolean(UserProperty.IS_PRIME_USER.getPrefKey(), isPrime)
                .apply()
    }

    override fun getUserReviewDelaySeconds(): Long {
        return RemoteConfigManager.INSTANCE.getReviewDelaySeconds()
    }

    override fun getUserReviewRequestFlag(): Boolean {
        return fetchPreferences().getBoolean(KEY_APP_REVIEW_REQUEST, false)
    }

    override fun setUserReviewRequestFlag(flag: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_APP_REVIEW_REQUEST, flag).apply()
    }

    override fun getUserReviewTriggerType(): ReviewTriggerType {
        return RemoteConfigManager.INSTANCE.getReviewTriggerType()
    }

    /**
     * Requires both the internal package and the stored flag; setting the flag alone has no effect
     * on other devices.
     */
    override fun hasDebugPopups(): Boolean {
        return isInternalAppInstalled() && fetchPreferences().getBoolean(KEY_DEBUG_POPUPS, false)
    }

    /**
     * The default of 0 makes the difference huge, so with no stored time this returns false.
     * Example: set 3 minutes ago, 180000 ms is below 300000 ms, so it returns true.
     */
    override fun hasNotifiedMuteRecently(): Boolean {
        val lastNotifiedMute = fetchPreferences().getLong(KEY_NOTIFIED_MUTE, 0)
        val diff = TimeUtils.currentTimeMillis() - lastNotifiedMute
        return diff < TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * True only for an exact version match, so a newer available version code counts as not yet
     * requested.
     */
    override fun hasRequestedUpdate(availableVersionCode: Int): Boolean {
        return fetchPreferences().getInt(KEY_APP_UPDATE_REQUESTED, 0) == availableVersionCode
    }

    override fun hasUserSeenPrimeScreen(): Boolean {
        return fetchPreferences().getBoolean(KEY_USER_PRIME_SCREEN, false)
    }

    /**
     * Multi-size ads are on by default.
     */
    override fun isAdMultiSize(): Boolean {
        return fetchPreferences().getBoolean(KEY_DEBUG_AD_MULTISIZE, true)
    }

    override fun setAdMultiSize(value: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_DEBUG_AD_MULTISIZE, value).apply()
    }

    /**
     * Until set explicitly, the default follows isDebugBuild.
     */
    override fun isAdTesting(): Boolean {
        return fetchPreferences().getBoolean(KEY_DEBUG_AD_TESTING, isDebugBuild())
    }

    override fun setAdTesting(value: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_DEBUG_AD_TESTING, value).apply()
    }

    override fun isAutoDeleteEnabled(): Boolean {
        // isAutoDelete true -> positive, false -> negative
        return getSafeUserPropertyValue(UserProperty.IS_AUTO_DELETE_ON)
    }

    /**
     * Auto-delete is not one of the inverted properties, so the raw value written here is what
     * isAutoDeleteEnabled returns.
     */
    override fun setAutoDeleteEnabled(value: Boolean) {
        fetchPreferences().edit().putBoolean(UserProperty.IS_AUTO_DELETE_ON.getPrefKey(), value).apply()
    }

    override fun isAutoProgress(): Boolean {
        return fetchPreferences().getBoolean(KEY_AUTO_PROGRESS, false)
    }

    override fun setAutoProgress(autoProgress: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_AUTO_PROGRESS, autoProgress).apply()
    }

    override fun isAutoplayAllowed(): Boolean {
        // isAutoplayOn true -> positive, false -> negative
        return getSafeUserPropertyValue(UserProperty.IS_AUTO_PLAY_ON)
    }

    override fun setAutoplayAllowed(value: Boolean) {
        fetchPreferences().edit().putBoolean(UserProperty.IS_AUTO_PLAY_ON.getPrefKey(), value).apply()
    }

    /**
     * Becomes true only through setCmpDecisionMade; no method in this class sets it back to false.
     */
    fun isCmpDecisionMade(): Boolean {
        return fetchPreferences().getBoolean(KEY_CONSENT_USER, false)
    }

    /**
     * Passes the listener to the remote config manager, which both answers now and may notify it
     * later.
     */
    override fun isCmpEnabledGlobal(listener: PreferenceStore.FlagListener): Boolean {
        return RemoteConfigManager.INSTANCE.getCmpActiveAndSubscribe(listener)
    }

    override fun isCmpEnabledOnDevice(): Boolean {
        return fetchPreferences().getBoolean(KEY_CMP_USED_LOCALLY, false)
    }

    override fun setCmpEnabledOnDevice(enabled: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_CMP_USED_LOCALLY, enabled).apply()
    }

    /**
     * Tri-state: null until the user has made a choice.
     */
    override fun isConsentAdjustGiven(): Boolean? {
        return if (fetchPreferences().contains(KEY_CONSENT_ADJUST)) fetchPreferences().getBoolean(KEY_CONSENT_ADJUST, false) else null
    }

    override fun setConsentAdjustGiven(given: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_CONSENT_ADJUST, given).apply()
    }

    fun isConsentAirshipGiven(): Boolean {
        return fetchPreferences().getBoolean(KEY_CONSENT_AIRSHIP, false)
    }

    override fun setConsentAirshipGiven(given: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_CONSENT_AIRSHIP, given).apply()
    }

    /**
     * Tri-state like the adjust consent: null until a choice is stored.
     */
    override fun isConsentGoogleGiven(): Boolean? {
        return if (fetchPreferences().contains(KEY_CONSENT_GOOGLE)) fetchPreferences().getBoolean(KEY_CONSENT_GOOGLE, false) else null
    }

    /**
     * The consent flag and both companion keys are written through a single editor, so they are
     * applied together in one batch.
     */
    override fun setConsentGoogleGiven(given: Boolean) {
        fetchPreferences().edit().let { editor ->
            editor.putBoolean(KEY_CONSENT_GOOGLE, given)

            if (given) { // user agreed to be tracked, trash US consent
                editor.remove("gad_rdp")
                editor.remove("IABUSPrivacy_String")
            } else { // user did not agree, tell google about it
                editor.putInt("gad_rdp", 1)
                editor.putString("IABUSPrivacy_String", "1YYN")
            }

            // let returns the editor so apply runs on the edits made above.
            editor
        }.apply()
    }

    override fun isConsentStagingMode(): Boolean {
        return fetchPreferences().getBoolean(KEY_CONSENT_STAGING, false)
    }

    override fun setConsentStagingMode(value: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_CONSENT_STAGING, value).apply()
    }

    override fun isDebugBuild(): Boolean {
        return AppInstallChecks.isLegacyPlayer(this)
    }

    override fun isDebugMode(): Boolean {
        return AppInstallChecks.isInternalBuild(this)
    }

    override fun isDebugModeStrict(): Boolean {
        return AppInstallChecks.isTvDevice(this)
    }

    /**
     * True until setHasOpened writes false.
     */
    override fun isFirstOpen(): Boolean {
        return fetchPreferences().getBoolean(KEY_FIRST_TIME, true)
    }

    /**
     * Each feature has its own key from getStoredName; it reads true until
     * lockFirstTimeFeatureUsage stores false.
     */
    override fun isFirstTimeFeatureUsage(feature: Feature): Boolean {
        return fetchPreferences().getBoolean(feature.getStoredName(), true)
    }

    /**
     * Queries the package manager on every call; several getters depend on this check.
     */
    override fun isInternalAppInstalled(): Boolean {
        return PackageUtils.isInstalled(
                PACKAGE_NAME_INTERNAL,
                mAppContext)
    }

    /**
     * As with debug popups, the stored flag only counts when the internal package is installed.
     */
    override fun isLogForced(): Boolean {
        return isInternalAppInstalled() && fetchPreferences().getBoolean(KEY_DEBUG_LOG_FORCED, false)
    }

    override fun setLogForced(forced: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_DEBUG_LOG_FORCED, forced).apply()
    }

    override fun isMeteredDownloadAllowed(): Boolean {
        // stored under the wifi-only key, defaults to the inverted wifi-only default
        return fetchPreferences().getBoolean(UserProperty.IS_WIFI_DOWNLOAD_ONLY.getPrefKey(), !UserProperty.IS_WIFI_DOWNLOAD_ONLY.getDefaultValue())
    }

    /**
     * The "allowed" value is stored under the wifi-only key as is; getSafeUserPropertyValue
     * negates it when reporting.
     */
    override fun setMeteredDownloadAllowed(allowed: Boolean) {
        fetchPreferences().edit().putBoolean(UserProperty.IS_WIFI_DOWNLOAD_ONLY.getPrefKey(), allowed).apply()
    }

    override fun isMeteredStreamAllowed(): Boolean {
        // stored under the wifi-only key, defaults to the inverted wifi-only default
        return fetchPreferences().getBoolean(UserProperty.IS_WIFI_STREAMING_ONLY.getPrefKey(), !UserProperty.IS_WIFI_STREAMING_ONLY.getDefaultValue())
    }

    /**
     * Same inverted storage as the download setting, under the streaming wifi-only key.
     */
    override fun setMeteredStreamAllowed(allowed: Boolean) {
        fetchPreferences().edit().putBoolean(UserProperty.IS_WIFI_STREAMING_ONLY.getPrefKey(), allowed).apply()
    }

    override fun isPlaybackSkipSilence(): Boolean {
        return fetchPreferences().getBoolean(KEY_PLAYER_SKIP_SILENCE, false)
    }

    override fun setPlayerSkipSilence(enabled: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_PLAYER_SKIP_SILENCE, enabled).apply()
    }

    override fun isPrebidEnabled(): Boolean {
        // Enabled by default.
        return fetchPreferences().getBoolean(KEY_PREBID_ENABLED, true)
    }

    override fun setPrebidEnabled(value: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_PREBID_ENABLED, value).apply()
    }

    override fun isShareSeo(): Boolean {
        return RemoteConfigManager.INSTANCE.isShareSeo()
    }

    override fun isSleepTimerActive(): Boolean {
        return fetchPreferences().getBoolean(KEY_SLEEPTIMER_ACTIVE, false)
    }

    override fun setSleepTimerActive(active: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_SLEEPTIMER_ACTIVE, active).apply()
    }

    override fun isSpeechTracking(): Boolean {
        return fetchPreferences().getBoolean(KEY_SPEECH_TRACKING, false)
    }

    override fun setSpeechTrackingEnabled(enabled: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_SPEECH_TRACKING, enabled).apply()
    }

    override fun isTimeoutsDisabled(): Boolean {
        return fetchPreferences().getBoolean(KEY_DEBUG_TIMEOUT_DISABLED, false)
    }

    override fun setTimeoutsDisabled(value: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_DEBUG_TIMEOUT_DISABLED, value).apply()
    }

    /**
     * Becomes true once setKnowsHowToUseCast has run.
     */
    override fun knowsHowToUseCast(): Boolean {
        return fetchPreferences().getBoolean(CAST_OVERLAY_SHOWN, false)
    }

    override fun lockFirstTimeFeatureUsage(feature: Feature) {
        fetchPreferences().edit().putBoolean(feature.getStoredName(), false).apply()
    }

    /**
     * Uses commit rather than apply, so the write is synchronous and its result is known; a failed
     * write is only logged, not reported to the caller.
     */
    override fun putTimeoutByKey(key: String, millis: Long) {
        val success = fetchPreferences().edit().putLong(KEY_LAST_FETCH + "_" + key, millis).commit()

        Logger2.debug("Exiting putTimeoutByKey() for key [%s] with success [%s]", key, success)
    }

    fun refreshRemoteConfig() {
        RemoteConfigManager.INSTANCE.refreshRemote()
    }

    /**
     * Must be the same listener instance that was passed to addListener.
     */
    override fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        fetchPreferences().unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun setAirshipChannelId(channelId: String?) {
        fetchPreferences().edit().putString(KEY_AIRSHIP_CHANNEL, channelId).apply()
    }

    override fun setAutoDeleteHours(hours: Int) {
        fetchPreferences().edit().putInt(KEY_AUTO_DELETE_HOURS, hours).apply()
    }

    /**
     * One-way: only ever writes true.
     */
    override fun setCmpDecisionMade() {
        fetchPreferences().edit().putBoolean(KEY_CONSENT_USER, true).apply()
    }

    override fun setDebugPopups(enabled: Boolean) {
        fetchPreferences().edit().putBoolean(KEY_DEBUG_POPUPS, enabled).apply()
    }

    override fun setHasOpened() {
        fetchPreferences().edit().putBoolean(KEY_FIRST_TIME, false).apply()
    }

    override fun setKnowsHowToUseCast() {
        fetchPreferences().edit().putBoolean(CAST_OVERLAY_SHOWN, true).apply()
    }

    override fun setNightmode(mode: Int) {
        fetchPreferences().edit().putInt(KEY_NIGHTMODE, mode).apply()
    }

    /**
     * Stores the current time, which hasNotifiedMuteRecently compares against its 5-minute window.
     */
    override fun setNotifiedMute() {
        fetchPreferences().edit().putLong(KEY_NOTIFIED_MUTE, TimeUtils.currentTimeMillis()).apply()
    }

    /**
     * Pairs with hasRequestedUpdate, which compares against this exact version code.
     */
    override fun setRequestedUpdate(versionCode: Int) {
        fetchPreferences().edit().putInt(KEY_APP_UPDATE_REQUESTED, versionCode).apply()
    }

    override fun setRewindForwardSeconds(seconds: Int) {
        fetchPreferences().edit().putInt(KEY_BACKWARD_FORWARD, seconds).apply()
    }

    override fun setUserSeenPrimeScreen() {
        fetchPreferences().edit().putBoolean(KEY_USER_PRIME_SCREEN, true).apply()
    }

    /**
     * Stored under a UserProperty key, so the value also appears in getAllUserProperties.
     */
    override fun setWidgetEnabled(enabled: Boolean) {
        fetchPreferences().edit().putBoolean(UserProperty.IS_WIDGET_ENABLED.getPrefKey(), enabled).apply()
    }
}
