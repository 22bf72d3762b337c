/*
 * Base for ad models that hold one AdActionListener, set at construction, and pass click and
 * action notifications straight on to it.
 */
package ads;

import androidx.annotation.NonNull;

public abstract class AdActionHandler {
    @NonNull private final AdActionListener listener;

    public interface AdActionListener {
        void onAdClicked();
        void onAdAction();
    }

    protected AdActionHandler(@NonNull AdActionListener listener) {
        this.listener = listener;
    }

    public void notifyClicked() {
        listener.onAdClicked();
    }

    public void notifyAction() {
        listener.onAdAction();
    }
}
