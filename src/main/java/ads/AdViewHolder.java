package ads;

import java.lang.ref.WeakReference;

public abstract class AdViewHolder {
    /**
     * Held weakly, so viewRef.get() can return null once the view is collected.
     */
    protected final WeakReference viewRef;
    protected final AdEventListener listener;

    protected AdViewHolder(WeakReference viewRef, AdEventListener listener) {
        this.viewRef = viewRef;
        this.listener = listener;
    }
}
