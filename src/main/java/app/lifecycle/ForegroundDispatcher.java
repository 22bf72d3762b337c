package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ForegroundListener} that passes every call along to a set of sub listeners.
 */
public class ForegroundDispatcher implements ForegroundListener {
    /**
     * The same listener may appear more than once, and each entry gets its own call.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();

    /**
     * Passes the call along to every listener that has been added. They are called in the order in
     * which they were added.
     */
    @Override
    public void onForeground(long timestamp) {
        // The copy lets a listener remove itself or others while being notified. The removal
        // applies from the next call.
        for (ForegroundListener listener : snapshot()) {
            listener.onForeground(timestamp);
        }
    }

    /**
     * Passes the call along to every listener that has been added. They are called in the order in
     * which they were added.
     */
    @Override
    public void onBackground(long timestamp) {
        for (ForegroundListener listener : snapshot()) {
            listener.onBackground(timestamp);
        }
    }

    /**
     * Adds a listener. It does not matter if a listener is added multiple times, all instances will
     * be notified.
     * @param listener New listener to add.
     */
    public void addListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removes a previously added listener. If a listener was added multiple times, only its first
     * instance is removed.
     */
    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<ForegroundListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
