package de.calteto.android.data.objects;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

/**
 * Class, quite similar to {@link androidx.lifecycle.MediatorLiveData}, only dispatches a value
 * if all the queued sources have updated with an acceptable value.
 * You must queue all the data sources via {@link #queueSource(LiveData)} and call
 * {@link #activateSources(UpdateChecker)} to activate them or {@link #deactivateSources()} to deactivate.
 * */
public class ZipLiveData<T> extends MediatorLiveData<List<T>> {
    private static final String TAG = ZipLiveData.class.getSimpleName();

    public interface UpdateChecker<T> {
        boolean isAcceptable(T data);
    }

    private final List<T> mResults = new ArrayList<>();
    private final Map<LiveData, Boolean> mSources = new HashMap<>();
    private boolean mActive;

    private void checkUpdate() {
        // Dispatches only once every queued source has been marked as having delivered an
        // acceptable value.
        boolean needsUpdate = !mSources.containsValue(false);
        if (needsUpdate) {
            Logger2.forTag(TAG).info("All [%d] sources have updated. Setting value", mResults.size());
            // Observers receive a copy of the internal list, which deactivateSources later clears.
            setValue(new ArrayList<>(mResults));
        }
    }

    @SuppressWarnings("unchecked")
    public void activateSources(UpdateChecker<T> checker) {
        mActive = true;
        Logger2.forTag(TAG).info("Activating [%d] sources", mSources.size());

        for (LiveData ds : mSources.keySet()) {
            addSource(ds, value -> {
                // Ignores callbacks that arrive after deactivateSources.
                if (!mActive)
                    return;
                if (checker.isAcceptable((T) value)) {
                    Logger2.forTag(TAG).info("Source [%s] updated with acceptable value [%s]", ds.hashCode(), value);
                    // Each source contributes at most one value, because it is detached after its
                    // first acceptable one. Results are kept in arrival order, not queue order.
                    removeSource(ds);
                    mSources.put(ds, true);
                    mResults.add((T) value);
                    checkUpdate();
                }
            });
        }
    }

    public void deactivateSources() {
        mActive = false;

        for (LiveData ds : mSources.keySet()) {
            removeSource(ds);
        }

        mSources.clear();
        mResults.clear();
    }

    /**
     * You have to add the sources after construction only via this method and not via the addSource()on the Mediator
     * @param ds the live data object to track
     */
    public void queueSource(LiveData ds) {
        // Null is rejected. Queueing the same source twice keeps a single entry.
        mSources.put(Objects.requireNonNull(ds), false);
    }
}
