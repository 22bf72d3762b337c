/*
 * Reads the platform clocks: elapsed time since boot, and wall-clock time.
 */
package app.clock

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SystemTimeSource() : TimeSource {
    override fun elapsedMicros(): Duration =
        (SystemClock.elapsedRealtime().milliseconds)

    /**
     * Converts epoch milliseconds to microseconds, so 1500 ms gives 1,500,000.
     */
    override fun wallClockMicros(): Long =
        (System.currentTimeMillis() * 1000)

    companion object
}
