/*
 * Gates remote requests by a safety key built from an ApiData. The key joins the ApiData key's
 * class name and unique string, the offset and count, a fixed number, and the first default
 * locale's language tag. Three kinds of state hang off that key. The first is an in-memory running
 * flag, taken with acquireRequestRun and cleared with releaseRequestRun. The second is lists of
 * waiting MediatorLiveData, pushed one at a time and popped as a batch. The third is a
 * last-request time stored through PreferenceStore by updateSafetyTimeout and compared by
 * hasSafetyTimeoutPassed against the key's own threshold.
 */
package de.calteto.android.data.rulesets;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.MediatorLiveData;

import de.calteto.android.data.api.ApiData;

import app.data.PreferenceStore;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.TimeUtils;

import logging.Logger2;

/**
 * Place for storing and validating rules for allowing or denying network requests based on system timeout values.
 */
public final class TimeoutRuleBase
{
    private static final String TAG = TimeoutRuleBase.class.getSimpleName();

    /**
     * Maps a safety key to its running flag; after a release the entry stays, set to FALSE.
     */
    private final Map<String, Boolean> mRunners = new ConcurrentHashMap<>();
    /**
     * Maps a safety key to the observers waiting on the request that holds that key.
     */
    private final Map<String, List<MediatorLiveData>> mWaiters = new ConcurrentHashMap<>();

    private final PreferenceStore mPreferences;

    /**
     * Creates a new {@link TimeoutRuleBase} instance
     */
    public TimeoutRuleBase(@NonNull final PreferenceStore preferences) {
        mPreferences = preferences;
    }

    private boolean checkTimeoutHasPassed(long timeout, long threshold) {
        long currentTimeMillis = TimeUtils.currentTimeMillis();

        // The comparison is strictly greater: with a stored time of 1000 and a threshold of 500,
        // the check passes only from time 1501 on.
        return currentTimeMillis - timeout > threshold;
    }

    private boolean hasTimeoutPassed(String key, long thresholdTimeout) {
        long timeout = mPreferences.getTimeoutByKey(key);
        return checkTimeoutHasPassed(timeout, thresholdTimeout);
    }

    private static void logDenial(String key, long thresholdTimeout) {
        Logger2.tag(TAG).debug("Timeout " + key + " of " + TimeUtils.formatDuration(thresholdTimeout)
                + " has not passed yet. Not refreshing.");
    }

    private String toSafetyKey(final @NonNull ApiData<?> apiData) {
        // Only the first default locale counts; a language change yields new keys, so timeouts and
        // running flags start fresh for that locale.
        final Locale locale = LocaleListCompat.getDefault().get(0);

        // Resulting shape: TagKey_<unique>[0_20]_25775_en-US. A different offset or count gives a
        // separate key, so each page is gated on its own.
        String thresholdKey = apiData.getKey().getClass().getSimpleName();
        thresholdKey += "_";
        thresholdKey += apiData.uniqueStringKey();
        thresholdKey += "[";
        thresholdKey += apiData.getOffset();
        thresholdKey += "_";
        thresholdKey += apiData.getCount();
        thresholdKey += "]_";
        thresholdKey += 25775;
        thresholdKey += "_";
        // A null locale leaves the tail empty instead of failing.
        thresholdKey += locale == null ? "" : locale.toLanguageTag();

        Logger2.tag(TAG).debug("toSafetyKey returned [%s]", thresholdKey);
        return thresholdKey;
    }

    private void updateTimeout(String key) {
        long timeout = TimeUtils.currentTimeMillis();
        mPreferences.putTimeoutByKey(key, timeout);
    }

    /**
     * Enforces sequential single remote call for all instances of the same {@link ApiData}
     * based on its key, offset and count, app version and locale.
     *
     * @return {@code true} if this request is allowed to run; {@code false} otherwise
     */
    public boolean acquireRequestRun(final @NonNull ApiData<?> apiData) {
        final String key = toSafetyKey(apiData);
        // put is atomic on the concurrent map. The caller that finds no entry or FALSE wins and
        // stores TRUE, and any caller that finds TRUE is refused until releaseRequestRun.
        return !Boolean.TRUE.equals(mRunners.put(key, Boolean.TRUE));
    }

    public boolean hasSafetyTimeoutPassed(final @Nullable ApiData<?> apiData) {
        // With no data, an empty string key, or timeouts disabled in the preferences, the request
        // is always allowed.
        if (apiData == null || TextUtils.isEmpty(apiData.getKey().asStringKey()) || mPreferences.isTimeoutsDisabled()) return true;

        final String key = toSafetyKey(apiData);
        // Each key type supplies its own threshold in milliseconds.
        long timeout = apiData.getKey().requestThresholdMillis();
        boolean timeoutPassed = hasTimeoutPassed(key, timeout);
        if (!timeoutPassed) {
            logDenial(key, timeout);
        }

        return timeoutPassed;
    }

    @NonNull
    public synchronized List<MediatorLiveData> popWaitingRequests(@NonNull final ApiData<?> apiData) {
        final String key = toSafetyKey(apiData);
        final List<MediatorLiveData> waitingRequests = mWaiters.get(key);
        mWaiters.remove(key);
        // With no waiters, an empty immutable list is returned.
        return waitingRequests == null ? Collections.emptyList() : waitingRequests;
    }

    /**
     * Registers a waiter for the request with the same safety key.
     */
    public synchronized void pushWaitingRequest(@NonNull final ApiData<?> apiData, @NonNull final MediatorLiveData waiter) {
        final String key = toSafetyKey(apiData);
        // The list for a key is created when its first waiter arrives.
        if (mWaiters.get(key) == null) {
            mWaiters.put(key, new ArrayList<>());
        }
        final List<MediatorLiveData> waiters = mWaiters.get(key);
        Objects.requireNonNull(waiters).add(waiter);
    }

    /**
     * Unregister for running network request.
     */
    public void releaseRequestRun(final @NonNull ApiData<?> apiData) {
        final String key = toSafetyKey(apiData);
        // Set to FALSE instead of removed; acquireRequestRun treats FALSE the same as a missing
        // entry.
        mRunners.put(key, Boolean.FALSE);
    }

    public void updateSafetyTimeout(final @NonNull ApiData<?> apiData) {
        final String key = toSafetyKey(apiData);
        // Stores the current time, which starts a new threshold window for this key.
        updateTimeout(key);
    }
}
