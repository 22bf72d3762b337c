package de.calteto.android.data.rulesets;

import androidx.annotation.NonNull;

import app.data.PreferenceStore;

import java.util.concurrent.TimeUnit;

import app.util.TimeUtils;

/**
 * Place for validating user state based rules
 */
public final class UserStateRules
{
    private final PreferenceStore mPreferences;

    public UserStateRules(@NonNull PreferenceStore preferences) {
        mPreferences = preferences;
    }

    public boolean isNew(boolean isCurrent,
                         boolean isLiked,
                         long localInSeconds) {
        // The current item or a liked item is never new.
        if (isCurrent || isLiked) return false;

        // current time in seconds minus the maximum age for "new"
        long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.currentTimeMillis());
        // With a max new age of 7 days, 604800 seconds are subtracted. Anything stamped at or
        // after that point counts as new.
        currentSeconds -= TimeUnit.DAYS.toSeconds(mPreferences.getMaxNewAge());

        return currentSeconds <= localInSeconds;
    }
}
