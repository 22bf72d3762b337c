package de.calteto.android.player.playback;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;

import app.media.ExtendedQueueItem;
import app.media.metadata.MediaDescriptionUtils;
import app.media.session.AppIds;

import de.calteto.android.domain.consts.MediaIdentifier;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered queue of ExtendedQueueItem with a current position. currentQueueIndex is -1 while
 * nothing is selected, and after clearQueue or an unknown id. Adds notify the listener once, 100
 * ms after a burst of adds.
 */
public class QueueManager {

    private static final String TAG = "j";

    private final List queue;
    private int currentQueueIndex;

    private final QueueListener listener;

    private final Handler handler;

    interface QueueListener {

        void onQueueChanged(List queue);
    }

    /**
     * Looper.myLooper() binds the handler to the constructing thread, so this must be created on a
     * thread that has a Looper. Delayed notifications run on that thread.
     */
    QueueManager(QueueListener listener) {
        this.queue = new ArrayList<>();
        this.handler = new Handler(Looper.myLooper());
        this.currentQueueIndex = -1;

        this.listener = listener;
    }

    private void notifyQueueChanged() {
        this.listener.onQueueChanged(getQueueItems());
    }

    /**
     * The listener is not notified here. A notification already posted by an add still runs and
     * reports the cleared, empty queue, because the list is read at run time.
     */
    void clearQueue() {
        this.queue.clear();
        this.currentQueueIndex = -1;
    }

    public int getCurrentQueueIndex() {
        return this.currentQueueIndex;
    }

    /**
     * Returns null only for an empty queue. An out-of-range index is clamped and stored. With 3
     * items, index 5 becomes 2 and -1 becomes 0, so this getter can change the current index.
     */
    ExtendedQueueItem getCurrentItem() {
        if (queue.isEmpty()) {
            return null;
        }

        if (this.currentQueueIndex >= queue.size()) {
            Logger2
                    .tag(TAG)
                    .w(
                            "current queue index [%d] was too high, setting to %d. Queue management problem?",
                            this.currentQueueIndex,
                            queue.size() - 1);

            this.currentQueueIndex = queue.size() - 1;
        } else if (this.currentQueueIndex < 0) {
            Logger2
                    .tag(TAG)
                    .w(
                            "current queue index [%d] was too low, setting to 0. Queue management problem?",
                            this.currentQueueIndex);

            this.currentQueueIndex = 0;
        }

        return (ExtendedQueueItem) queue.get(this.currentQueueIndex);
    }

    /**
     * Linear search that returns the first match or -1. Ids are hashes of the media identifier, so
     * the same media added twice shares one id and the earlier position wins.
     */
    int indexOfId(long queueItemId) {
        for (int i = 0; i < queue.size(); i++) {
            if (((ExtendedQueueItem) queue.get(i)).getQueueId() == queueItemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null identifier yields null without scanning. Matches use equals, and the first match is
     * returned.
     */
    public ExtendedQueueItem findItem(MediaIdentifier mediaIdentifier) {
        if (mediaIdentifier == null) {
            return null;
        }

        for (Object o: queue) {
            if (((ExtendedQueueItem)o).getMediaIdentifier().equals(mediaIdentifier)) {
                return (ExtendedQueueItem) o;
            }
        }

        return null;
    }

    /**
     * Builds a new list on each call, in queue order, so callers get a snapshot that later changes
     * don't affect.
     */
    List getQueueItems() {
        List list = new ArrayList<>();
        for (Object object : queue) {
            ExtendedQueueItem item = (ExtendedQueueItem) object;
            list.add((item).getQueueItem());
        }
        return list;
    }

    int getQueueSize() {
        return queue.size();
    }

    long addQueueItem(MediaDescriptionCompat description) {
        return addQueueItemAt(description, queue.size());
    }

    /**
     * Requires a resolvable media identifier and 0 <= index <= size. Otherwise it returns -1 and
     * changes nothing. The returned id is the identifier hash, not a unique position.
     */
    long addQueueItemAt(MediaDescriptionCompat description, int index) {
        MediaIdentifier id = MediaDescriptionUtils.getMediaIdentifier(description);
        if (id == null || index < 0 || index > queue.size()) {
            Logger2
                    .tag(TAG)
                    .e("Faulty media description [%s] or index [%d], unable to proceed",
                            description,
                            index);
            return -1;
        }

        // Cancels a pending notification so that several quick adds produce a single callback.
        this.handler.removeCallbacksAndMessages(null);

        long queueItemId = AppIds.getIdentifierHash(id);

        this.queue.add(index, new ExtendedQueueItem(description, queueItemId));

        // Keeps the current item the same when inserting at or before it. With current 2, an
        // insert at 1 makes it 3. From -1 it becomes 0, so the first added item becomes current.
        if (this.currentQueueIndex == -1 || this.currentQueueIndex >= index) {
            ++this.currentQueueIndex;
        }

        this.handler.postDelayed((this::notifyQueueChanged), 100);

        Logger2
                .tag(TAG)
                .d(
                        "Exiting onAddQueueItem(), mQueue is now: [%s], mCurrentQueueIndex is now: [%d]",
                        queue,
                        this.currentQueueIndex);

        return queueItemId;
    }

    /**
     * Sets the index to -1 when the id is not found. A later getCurrentItem then clamps -1 to 0.
     */
    public int setCurrentIndexById(long queueItemId) {
        this.currentQueueIndex = indexOfId(queueItemId);
        return this.currentQueueIndex;
    }

    /**
     * Returns false when no queue is set up or there is one item. From the last index, or beyond
     * it, it wraps to 0. With 3 items, 2 goes to 0.
     */
    public boolean skipToNext() {
        Logger2
                .tag(TAG)
                .d(
                        "skipToNext from queue index [%d], queue size [%d]",
                        this.currentQueueIndex,
                        queue.size());

        if (this.currentQueueIndex == -1 && queue.isEmpty()) {
            Logger2
                    .tag(TAG)
                    .d(
                            "skipToNext cannot skip, queue not set up yet");
            return false;
        }

        if (queue.size() == 1) {
            Logger2
                    .tag(TAG)
                    .d(
                            "skipToNext cannot skip, queue only has 1 item");
            return false;
        }

        if (this.currentQueueIndex >= queue.size() - 1) {
            // End of the queue reached, wrap around to the first element.

            this.currentQueueIndex = 0;

            Logger2
                    .tag(TAG)
                    .d(
                            "End of queue reached, skipToNext wrap-around, set queue index to 0");
            return true;
        }

        // Normal case when there are multiple elements in the list.
        ++this.currentQueueIndex;

        Logger2
                .tag(TAG)
                .d("skipToNext has set queue index to [%d]", this.currentQueueIndex);

        return true;
    }

    /**
     * Returns false for a single item. From index 0 or -1 it wraps to the last item. With 3 items,
     * 0 goes to 2.
     */
    public boolean skipToPrevious() {
        Logger2
                .tag(TAG)
                .d("skipToPrevious from queue index [%d], queue size [%d]",
                        this.currentQueueIndex,
                        queue.size());

        if (queue.size() == 1) {
            // This queue only has one element.

            Logger2
                    .tag(TAG)
                    .d("skipToPrevious cannot skip, queue only has 1 item");
            return false;
        }

        if (getCurrentQueueIndex() > 0) {
            // Normal case when there are multiple elements in the list.

            --this.currentQueueIndex;

            Logger2
                    .tag(TAG)
                    .d("skipToPrevious has set index to [%d]", this.currentQueueIndex);

            if (this.currentQueueIndex == 0) {
                Logger2
                        .tag(TAG)
                        .v("Beginning of queue reached");
            }

            return true;
        }

        // We are at the beginning of the queue.

        this.currentQueueIndex = queue.size() - 1;
        Logger2
                .tag(TAG)
                .d("Beginning of queue reached, skipToPrevious has set index to last: [%d]", this.currentQueueIndex);

        return true;
    }
}
