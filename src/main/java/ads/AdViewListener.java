/*
 * Ad view callbacks for attachment, opening and readiness, plus the error tracking it inherits.
 */
package ads;

import android.view.View;

public interface AdViewListener extends AdErrorTracker {

    void onViewAttached(View adView);
    void onAdOpened();
    void onAdReady();
}
