package validation;

/**
 * Whether a playable can be played, and if not, why.
 */
public enum PlayableValidationResult {
    VALID,
    SUBSCRIPTION_NOT_SUFFICIENT,
    BLOCKED_BY_COUNTRY,
    INVALID_STREAMS
}
