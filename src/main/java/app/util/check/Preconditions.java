/*
 * Argument checks that hand back a valid value unchanged and throw IllegalArgumentException
 * otherwise.
 */
package app.util.check;

import common.Sentinel;

public abstract class Preconditions {

    static final Sentinel sentinel = new SentinelImpl();

    // == Integer ==

    // > 0
    public static int requirePositive(final int target, final String description) {
        // Zero fails the check as well, e.g. requirePositive(0, "size") throws with "size > 0
        // required but it was 0".
        if (target <= 0) throw new IllegalArgumentException(description + " > 0 required but it was " + target);
        return target;
    }

    static final class SentinelImpl implements Sentinel {}

}
