/*
 * Holds a shared date-time pattern: day-first date, 24-hour time, zone offset.
 */
package app.di

import java.time.format.DateTimeFormatter

class TimestampFormat {

    companion object {
        private val formatter =
            DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss Z")
    }
}
