package subscription;

/**
 * Whether the user has prime.
 */
public enum PrimeState {
    YES,
    NO
}
