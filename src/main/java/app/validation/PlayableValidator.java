package app.validation;

import androidx.annotation.NonNull;

import app.setup.AppInitializer;

import de.calteto.android.domain.models.Playable;

/**
 * Checks a playable before playback: not blocked in the user's country (debug mode ignores the
 * block), with a valid stream, and not for subscribers only unless the user holds the subscription.
 */
public final class PlayableValidator {

    public static final PlayableValidator PlayableValidatorInstance = new PlayableValidator();

    private PlayableValidator() {
    }

    @NonNull
    public static PlayableValidationResult validate(boolean debugMode, @NonNull Playable playable) {
        if (playable.isBlocked() && !debugMode) {
            return PlayableValidationResult.BLOCKED_BY_COUNTRY;
        }
        if (!playable.getHasValidStreams()) {
            return PlayableValidationResult.INVALID_STREAMS;
        }
        if (playable.isPrimeOnly() && !AppInitializer.isBillingConnected()) {
            return PlayableValidationResult.SUBSCRIPTION_NOT_SUFFICIENT;
        }
        return PlayableValidationResult.VALID;
    }
}
