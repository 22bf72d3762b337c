/*
 * Declares the app's settings store, which covers general app state, user stats, first-use flags,
 * review prompts, timeouts, the sleep timer, ads, consent and CMP, podcast playback and download
 * options, and the API mode. Most values come as a getter paired with a setter. Some getters, such
 * as the remote config ones, have no setter here. Several methods return a raw Map or SparseArray,
 * so callers cast the elements themselves. Change listeners use Android's SharedPreferences
 * callback type.
 */
package app.data;

import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.domain.consts.PlayerDataSourceMode;
import de.calteto.android.domain.consts.api.ApiMode;
import de.calteto.android.domain.models.AutostartStationType;
import de.calteto.android.domain.models.ReviewTriggerType;

import app.ads2.EntryPoint;

import java.util.Map;
import java.util.Set;

public interface PreferenceStore {

    /**
     * Receives a key of any type and a boolean; in this interface it is passed only to
     * isCmpEnabledGlobal.
     */
    interface FlagListener {
        void onChanged(Object key, boolean shouldListen);
    }

    /* General */

    void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    /**
     * Takes the same listener type as addListener, so pass the instance that was added.
     */
    void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void destroy();

    boolean isFirstOpen();

    /**
     * Takes no value, so through this interface the first-open state can only be marked, never
     * reset.
     */
    void setHasOpened();

    boolean isDebugMode();

    boolean isDebugModeStrict();

    /**
     * The annotation limits the argument to AppCompatDelegate's night mode constants, and
     * getNightMode carries the same one.
     */
    void setNightmode(@AppCompatDelegate.NightMode int mode);

    @AppCompatDelegate.NightMode
    int getNightMode();

    boolean showPrimeBanner(EntryPoint entryPoint);

    /**
     * May return null, and the setter accepts null, so callers must check before use.
     */
    @Nullable
    String getAirshipChannelId();

    void setAirshipChannelId(@Nullable String channelId);

    /**
     * Both this check and its setter take a version number, so the record is kept per version
     * rather than as one flag.
     */
    boolean hasRequestedUpdate(int newVersion);

    void setRequestedUpdate(int newVersion);

    boolean isDebugBuild();

    String getLegalUrl();

    /* End General */

    /* User stats */

    long getPrimeClaimCount();

    boolean hasUserSeenPrimeScreen();

    void setUserSeenPrimeScreen();

    /**
     * Boxed and nullable, so this has three states; unboxing a null result into a boolean throws
     * NullPointerException.
     */
    @Nullable
    Boolean getUserLastPrimeState();

    void setUserLastPrimeState(boolean userWasPrime);

    /* End user stats */

    /* Feature flags */

    boolean isFirstTimeFeatureUsage(Feature feature);
    /**
     * Takes the same Feature key as isFirstTimeFeatureUsage.
     */
    void lockFirstTimeFeatureUsage(Feature feature);

    /* End feature flags */

    /* user review */

    void setUserReviewRequestFlag(boolean requested);
    boolean getUserReviewRequestFlag();
    long getUserReviewDelaySeconds();
    ReviewTriggerType getUserReviewTriggerType();
    /* End user review */

    /* Timeouts */

    void setTimeoutsDisabled(boolean disabledTimeouts);

    boolean isTimeoutsDisabled();

    /**
     * Keys are free strings and values are longs; the interface fixes no unit.
     */
    long getTimeoutByKey(String key);

    void putTimeoutByKey(String key, long timeout);

    /* End timeouts */

    boolean isSleepTimerActive();

    void setSleepTimerActive(boolean active);

    int getSleeptimerMinutes();

    void setSleeptimerMinutes(int minutes);

    /**
     * The bounds come from these getters, while setSleeptimerMinutes itself declares no range.
     */
    int getSleeptimerMinimum();

    int getSleeptimerMaximum();

    void setPlayerSkipSilence(boolean shouldSkip);

    boolean isPlaybackSkipSilence();

    int getLocationPrecision();

    /* Prebid config */

    boolean isPrebidEnabled();

    void setPrebidEnabled(boolean enabled);

    /* End prebid config */

    /* Remote config */

    Map getAllUserProperties();

    String getPrimeTeaserBackgroundImageUrl();

    String getPrimeButtonText();

    String getPrivacyUrl();

    String getTermsConditionsUrl();

    String getDebugStream();

    String getApiBaseUrl();

    /**
     * A raw SparseArray keyed by int, so the element type is left to the implementation and
     * callers.
     */
    SparseArray getPrimeClaimTexts();

    SparseArray getPrimeIapClaimTexts();

    String getFirebaseInstallationToken();

    void setFirebaseInstallationToken(String token);
    /* End remote config */

    Set<Tag> getUserInterests();

    void setUserInterests(Set<Tag> interests);

    void setPlayerDataSource(PlayerDataSourceMode type);

    PlayerDataSourceMode getPlayerDataSource();

    Map getDeepLinkExceptions();

    boolean isAdTesting();

    void setAdTesting(boolean adTesting);

    boolean isAdMultiSize();

    void setAdMultiSize(boolean newSizes);

    /* Logging settings */

    boolean isLogForced();

    void setLogForced(boolean logForced);

    void setWidgetEnabled(boolean isEnabled);

    /* ADJUST config */

    void setConsentAdjustGiven(boolean isGiven);

    /**
     * Returns a boxed Boolean, so a null result is possible even though the setter takes a plain
     * boolean.
     */
    Boolean isConsentAdjustGiven();

    /* End ADJUST config */

    /* GOOGLE config */
    void setConsentGoogleGiven(boolean isGiven);

    /**
     * Boxed like the Adjust getter. Airship consent below has a setter only.
     */
    Boolean isConsentGoogleGiven();

    /* End GOOGLE config  */

    /* AIRSHIP config */
    void setConsentAirshipGiven(boolean isGiven);

    /* End AIRSHIP config */

    boolean isConsentStagingMode();

    void setConsentStagingMode(boolean isStage);

    /* CMP config */

    boolean isCmpEnabledGlobal(FlagListener listener);

    void setCmpEnabledOnDevice(boolean enabled);

    /**
     * A device-level flag, separate from isCmpEnabledGlobal, which also takes a FlagListener.
     */
    boolean isCmpEnabledOnDevice();

    boolean knowsHowToUseCast();

    void setKnowsHowToUseCast();

    boolean hasDebugPopups();

    void setDebugPopups(boolean hasPopups);

    void setDebugStream(String stream);

    /**
     * Takes no argument, so the decision can only be marked here.
     */
    void setCmpDecisionMade();

    boolean isInternalAppInstalled();

    //#################################
    // Podcasts
    //#################################

    void setMeteredStreamAllowed(boolean allowed);

    boolean isMeteredStreamAllowed();

    void setMeteredDownloadAllowed(boolean allowed);

    boolean isMeteredDownloadAllowed();

    int getAutoDownloadCount();

    void setAutoDownloadCount(int count);

    /**
     * Returned in seconds as a long, while setAutoProgress only toggles the flag.
     */
    long getAutoProgressSeconds();

    void setAutoProgress(boolean value);

    boolean isAutoProgress();

    boolean isAutoDeleteEnabled();

    void setAutoDeleteEnabled(boolean enabled);

    int getAutoDeleteAgeHours();

    void setAutoDeleteHours(int age);

    void setSpeechTrackingEnabled(boolean enabled);

    boolean isSpeechTracking();

    int getSkipSeconds();

    void setRewindForwardSeconds(int seconds);

    int getMaxNewAge();

    boolean getFeaturePodcastHeaderPlay();

    boolean getMightShowOnboarding();

    void setMightShowOnboarding(boolean state);

    AutostartStationType getAutostartStation();
    //#################################
    // End podcasts
    //#################################

    boolean isShareSeo();

    void setAutoplayAllowed(boolean allowed);

    boolean isAutoplayAllowed();

    ApiMode getApiMode();

    void setApiMode(ApiMode newMode);

    boolean hasNotifiedMuteRecently();

    void setNotifiedMute();
}
