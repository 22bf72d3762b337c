/*
 * Callbacks for five ad events: opened, closed, failed, left app, clicked.
 */
package ads;

public interface AdEventListener {
    void onAdOpened();
    void onAdClosed();
    void onAdFailed();
    void onAdLeftApp();
    void onAdClicked();
}
