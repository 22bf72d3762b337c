/*
 * RxJava 3 contract for a measurement queue: a session stream, batch creation and release as
 * Completables, and two drain variants that return Singles.
 */
package app.di;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface MeasurementQueue {
    Observable getSession();

    Completable createBatch(List items);

    Single drain(int maxCount, int maxSize);

    Single drainAll(List items);

    Completable release();

    interface Callback {
    }

    abstract class DrainDefaults {
        // Applies -1 to each argument whose bit is set in the mask
        public static Single drainWithDefaults(MeasurementQueue queue, int maxCount, int maxSize, int mask, Object handler) {
            // A non-null handler throws. Otherwise, with maxCount 10 and maxSize 500, mask 1 calls
            // drain(-1, 500) and mask 3 calls drain(-1, -1).
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drain");
            } else {
                if ((mask & 1) != 0) {
                    maxCount = -1;
                }

                if ((mask & 2) != 0) {
                    maxSize = -1;
                }

                return queue.drain(maxCount, maxSize);
            }
        }
    }
}
