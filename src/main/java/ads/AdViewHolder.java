/*
 * Base for ad view holders; it keeps a weakly held Context and an AdEventListener that subclasses
 * read through protected fields.
 */
package ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class AdViewHolder {
    protected final WeakReference<Context> viewRef;
    protected final AdEventListener listener;

    protected AdViewHolder(WeakReference<Context> viewRef, AdEventListener listener) {
        this.viewRef = viewRef;
        this.listener = listener;
    }
}
