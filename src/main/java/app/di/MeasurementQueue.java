package app.di;

import java.util.List;

import uh.a_2;
import uh.i_2;
import uh.p_2;

public interface MeasurementQueue {
    i_2 getSession();

    a_2 createBatch(List items);

    /**
     * -1 is the value the default path passes for either limit.
     */
    p_2 drain(int maxCount, int maxSize);

    p_2 drainAll(List items);

    a_2 release();

    interface Callback {
    }

    abstract class DrainDefaults {
        // Applies -1 to each argument whose bit is set in the mask
        public static p_2 drain$default(MeasurementQueue queue, int maxCount, int maxSize, int mask, Object handler) {
            if (handler != null) {
                // A non-null handler marks a super call with defaults, which this helper refuses.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drain");
            } else {
                // Mask 1 gives drain(-1, maxSize), mask 3 gives drain(-1, -1), and mask 0 passes
                // both through.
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
