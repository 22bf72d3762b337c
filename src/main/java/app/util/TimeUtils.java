/*
 * Formats durations, clock times and dates, parses ISO date strings, and compares them with the
 * current time. Epoch timestamps are accepted in seconds or milliseconds and pass through
 * normalizeToMillis before they are turned into Instants or zoned dates in the system time zone.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.format.FormatStyle;

import timber.log.Timber;

public abstract class TimeUtils {
    private static final String TAG = "e";

    /** Read by callers that need the class loaded before they use it. */
    public static int INIT = 0;

    public static long percentage(long totalLength, long positionMs) {
        // Integer division, equal to positionMs * 100 / (totalLength * 1000), which gives a
        // percent when totalLength is in seconds. Example: 50000 / 10 / 200 = 25. A totalLength of
        // 0 throws ArithmeticException.
        return positionMs / 10 / totalLength;
    }

    public static String formatDuration(long ms) {
        return formatDurationSeconds(TimeUnit.MILLISECONDS.toSeconds(ms));
    }

    public static String formatDurationSeconds(long seconds) {
        // Zero or negative durations show as 00:00.
        if (seconds <= 0) {
            return String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
        }

        // Calculate the seconds to display:
        long secs = seconds % 60;
        long minutes = seconds / 60 % 60;
        // Hours are not wrapped at 24. Example: 3725 s gives 1:02:05, and 125 s gives 02:05 with
        // no hour field.
        long hours = seconds / 3600;
        // Format the seconds into hours, minutes,
        // and seconds.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }


    private static ZonedDateTime toZonedDateTimeAtSystemZone(Instant localDate) {
        return ZonedDateTime.ofInstant(localDate, ZoneId.systemDefault());
    }

    private static Instant toLocalDate(long timestamp) {
        return Instant.ofEpochMilli(normalizeToMillis(timestamp));
    }

    private static Instant today() {
        return Instant.now();
    }

    public static ZonedDateTime now() {
        return ZonedDateTime.now();
    }
    public static String formatTime(Locale locale, boolean fullFormat) {
        ZonedDateTime current = now();
        return formatHourMinute(locale, current.getHour(), current.getMinute(), fullFormat);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @NonNull public static List<Pair<Integer, String>> getWeekdayList() {
        // Calendar numbers days 1 to 7 starting with Sunday, and the weekday name array is indexed
        // by those same numbers.
        int firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
        String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        List<Pair<Integer, String>> orderedWeekDays = new ArrayList<>();

        // Rotates the week so it starts at the locale's first day. Example: a first day of 2 gives
        // 2..7, then 1.
        for (int i = firstDayOfWeek; i <= 7; i++) {
            orderedWeekDays.add(new Pair<>(i, weekdays[i]));
        }

        for (int i = 1; i < firstDayOfWeek; i++) {
            orderedWeekDays.add(new Pair<>(i, weekdays[i]));
        }

        return orderedWeekDays;
    }

    public static String formatHourMinute(Locale locale, int hour, int minute, boolean fullFormat) {
        // fullFormat pads the hour to two digits, so 9:05 becomes 09:05.
        return fullFormat ?
                String.format(locale, "%02d:%02d", hour, minute) :
                String.format(locale, "%d:%02d", hour, minute);
    }

    // Calculate time diff in Hour:Minute between now and given timestamp in millis
    public static Pair<Integer, Integer> timeUntil(long timestamp) {
        // The timestamp is normalized to millis before subtracting, so both sides are in the same
        // unit.
        long timeDelta = normalizeToMillis(timestamp) - currentTimeMillis();
        if (timeDelta < 1) {
            // Past or current times give (0, 0).
            return new Pair<>(0, 0);
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDelta);
        int minutes = (int)(seconds / 60 % 60);
        int hours = (int)(seconds / 3600);
        // The hours are not capped and the leftover seconds are dropped. Example: 2 h 30 min 40 s
        // ahead gives (2, 30).
        return new Pair<>(hours, minutes);
    }

    public static boolean isBeforeToday(String dateString) {
        Instant date = parseDate(dateString);
        // Compares with the current instant, not with a day boundary, so a date-only string for
        // the current UTC day already counts as before, because its midnight has passed.
        // Unparseable strings give false here and in isAfterToday.
        return date != null && today().isAfter(date);
    }

    public static boolean isAfterToday(String dateString) {
        Instant date = parseDate(dateString);
        return date != null && today().isBefore(date);
    }

    public static ZonedDateTime toZonedDateTime(long timestamp) {
        return toZonedDateTimeAtSystemZone(toLocalDate(timestamp));
    }

    public static Instant parseDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }

        Instant date = null;
        try {
            // A plain date is taken as midnight UTC; if it fails to parse, the next format with an
            // offset is tried, and then the general ISO date-time form.
            date = LocalDate.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE).atStartOfDay().atZone(ZoneOffset.UTC).toInstant();
        } catch (DateTimeParseException det) {
            try {
                date = ZonedDateTime.parse(dateString, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC).toInstant();
            } catch (DateTimeParseException det2) {
                try {
                    date = ZonedDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC).toInstant();
                } catch (DateTimeParseException det3) {
                    // When all three formats fail, null is returned and logged only at verbose
                    // level.
                    Timber.tag(TAG).v("Completely unable to parse given date: [%s]", dateString);
                }
            }
        }

        return date;
    }

    // Format long in millis to a short date string
    public static String formatDateShort(long timestamp) {
        // Short date style in the default locale, in the system time zone.
        return toZonedDateTime(normalizeToMillis(timestamp)).toLocalDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
    }

    public enum RelativeDay {
        TODAY,
        YESTERDAY,
    }

    // Returns TODAY or YESTERDAY for the timestamp's date, otherwise null
    @Nullable public static RelativeDay relativeDay(long timestamp) {
        LocalDate today = LocalDate.now();
        // Both dates use the system time zone, so the calendar day is compared in local time.
        LocalDate argDate = toZonedDateTime(normalizeToMillis(timestamp)).toLocalDate();

        if (argDate.equals(today)) {
            return RelativeDay.TODAY;
        } else if (argDate.equals(today.minusDays(1))) {
            return RelativeDay.YESTERDAY;
        }
        return null;
    }

    private static long normalizeToMillis(long timestamp) {
        // Values of up to 11 digits are treated as UNIX time in seconds and converted to millis
        if (timestamp > 99999999999L) {
            return timestamp;
        }

        return TimeUnit.SECONDS.toMillis(timestamp);
    }
}
