package app.analytics2;

import android.os.Build;

import timber.log.Timber;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Formats dates as "dd.MM.yyyy HH:mm:ss Z" in the device's default time zone.
 */
abstract class DateFormatUtils {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss Z", Locale.US);

    /**
     * Converts a Date object to a formatted String.
     *
     * @param date The Date object to be converted.
     * @return The formatted String, or an empty string for null dates or when formatting fails.
     */
    static String format2(Date date) {
        if (date == null) return "";

        try {
            DateFormat format = dateFormat;
            format.setTimeZone(TimeZone.getDefault());

            // Both branches use the same pattern, so callers get the same text shape on every API
            // level.
            if (Build.VERSION.SDK_INT < 26) {
                // fallback solution for API < 26 (pre Android 8)
                return format.format(date);

            } else {

                // Use java.time to format Date
                String formatPattern = "dd.MM.yyyy HH:mm:ss Z";
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formatPattern);

                // Sub-second precision is dropped, e.g. 1234 ms becomes 1 s. The pattern shows no
                // fractions anyway.
                Instant instant = Instant.ofEpochSecond(TimeUnit.MILLISECONDS.toSeconds(date.getTime()));
                ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.of(TimeZone.getDefault().getID()));

                return formatter.format(zonedDateTime);
            }

        } catch (AssertionError e) {
            Timber.i("AssertionError occurred while parsing Date to String");

        } catch (Exception e) {
            Timber.i("Exception occurred while parsing Date to String");
        }

        // Any failure gives the same empty string as a null date.
        return "";
    }
}
