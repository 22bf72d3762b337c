package validation

import app.setup.AppInitializer
import de.calteto.android.domain.models.Playable

/**
 * Checks a playable before it is played.
 */
class PlayableValidator {

    companion object PlayableValidatorInstance {

        /**
         * A playable blocked in the user's country fails first (debug builds may play it), then
         * one without a valid stream, then a prime-only one while no subscription is active.
         */
        @JvmStatic
        fun validate(debugMode: Boolean, playable: Playable): PlayableValidationResult = when {
            playable.isBlocked && !debugMode -> PlayableValidationResult.BLOCKED_BY_COUNTRY
            !playable.hasValidStreams -> PlayableValidationResult.INVALID_STREAMS
            playable.isPrimeOnly && !AppInitializer.isBillingConnected() -> PlayableValidationResult.SUBSCRIPTION_NOT_SUFFICIENT
            else -> PlayableValidationResult.VALID
        }
    }
}
