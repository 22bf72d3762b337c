package app.clock

import kotlin.time.Duration

/** Where the app reads the time from: the monotonic clock and the wall clock. */
interface TimeSource {
    fun elapsedMicros(): Duration

    fun wallClockMicros(): Long
}
