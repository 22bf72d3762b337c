package ads;

/**
 * Told when an ad request ends without an ad.
 */
public interface AdErrorTracker {
    void onAdFailed();
}
