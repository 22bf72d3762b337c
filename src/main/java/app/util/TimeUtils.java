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

import org.threeten.bp.format.DateTimeParseException;

public abstract class TimeUtils {
    private static final String TAG = "e";

    /**
     * positionMs is in milliseconds and totalLength in seconds. A totalLength of 0 throws
     * ArithmeticException.
     */
    public static long percentage(long totalLength, long positionMs) {
        return positionMs / 1000 / totalLength * 100;
    }

    public static String formatDuration(long ms) {
        return formatDurationSeconds(TimeUnit.MILLISECONDS.toSeconds(ms));
    }

    public static String formatDurationSeconds(long seconds) {
        // Zero or negative input gives 00:00.
        if (seconds <= 0) {
            return String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
        }

        // Calculate the seconds to display:
        long secs = seconds % 60;
        long minutes = seconds / 60 % 60;
        // Hours are not wrapped, so 90000 s gives 25:00:00.
        long hours = seconds / 3600;
        // Format the seconds into hours, minutes,
        // and seconds.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }

        // Under an hour the minutes are zero-padded, so 125 s gives 02:05.
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }


    private static gn.f_2 toZonedDateTimeAtSystemZone(gn.d_2 localDate) {
        return gn.f_2.W(localDate, gn.p_2.y());
    }

    private static gn.d_2 toLocalDate(long timestamp) {
        return gn.d_2.F(normalizeToMillis(timestamp));
    }

    private static gn.d_2 today() {
        return gn.d_2.E();
    }

    public static gn.f_2 now() {
        return gn.f_2.R();
    }
    public static String formatTime(Locale locale, boolean fullFormat) {
        return formatHourMinute(locale, now().K(), now().L(), fullFormat);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @NonNull public static List<Pair<Integer, String>> getWeekdayList() {
        // Day indexes follow Calendar, with 1 for Sunday through 7 for Saturday. Index 0 of
        // weekdays is never read.
        int firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
        String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        List<Pair<Integer, String>> orderedWeekDays = new ArrayList<>();

        // Rotates the week to start at the locale's first day. Example: a first day of 2 gives the
        // order 2 to 7, then 1.
        for (int i = firstDayOfWeek; i <= 7; i++) {
            orderedWeekDays.add(new Pair<>(i, weekdays[i]));
        }

        for (int i = 1; i < firstDayOfWeek; i++) {
            orderedWeekDays.add(new Pair<>(i, weekdays[i]));
        }

        return orderedWeekDays;
    }

    /**
     * fullFormat pads the hour to two digits, so 7:05 becomes 07:05.
     */
    public static String formatHourMinute(Locale locale, int hour, int minute, boolean fullFormat) {
        return fullFormat ?
                String.format(locale, "%02d:%02d", hour, minute) :
                String.format(locale, "%d:%02d", hour, minute);
    }

    // Calculate time diff in Hour:Minute between now and given timestamp in millis
    public static Pair<Integer, Integer> timeUntil(long timestamp) {
        // Timestamps in seconds are scaled to millis first. Past or current times give (0, 0).
        long timeDelta = normalizeToMillis(timestamp) - currentTimeMillis();
        if (timeDelta < 1) {
            return new Pair<>(0, 0);
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDelta);
        int minutes = (int)(seconds / 60 % 60);
        // Hours are not capped, so 26 h 5 min ahead gives (26, 5).
        int hours = (int)(seconds / 3600);
        return new Pair<>(hours, minutes);
    }

    public static boolean isBeforeToday(String dateString) {
        gn.d_2 date = parseDate(dateString);
        // A date that fails to parse counts as neither before nor after today.
        return date != null && today().B(date);
    }

    public static boolean isAfterToday(String dateString) {
        gn.d_2 date = parseDate(dateString);
        return date != null && today().C(date);
    }

    public static gn.f_2 toZonedDateTime(long timestamp) {
        return toZonedDateTimeAtSystemZone(toLocalDate(timestamp));
    }

    public static gn.d_2 parseDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }

        gn.d_2 date = null;
        try {
            // Three formats are tried in turn and the first that parses wins. If none parses, the
            // failure is logged and null is returned.
            date = gn.e_2.e0(dateString, in.c_2.j).E().v(gn.q_2.A).A();
        } catch (DateTimeParseException det) {
            try {
                date = gn.f_2.X(dateString, in.c_2.q).v(gn.q_2.A).A();
            } catch (DateTimeParseException det2) {
                try {
                    date = gn.f_2.X(dateString, in.c_2.t).v(gn.q_2.A).A();
                } catch (DateTimeParseException det3) {
                    mn.a_2.h(TAG).a("Completely unable to parse given date: [%s]", dateString);
                }
            }
        }

        return date;
    }

    // Format long in millis to a short date string
    public static String formatDateShort(long timestamp) {
        return toZonedDateTime(normalizeToMillis(timestamp)).D().y(in.c_2.h(in.i_2.SHORT));
    }

    public enum RelativeDay {
        TODAY,
        YESTERDAY,
    }

    // Returns TODAY or YESTERDAY for the timestamp's date, otherwise null
    @Nullable public static RelativeDay relativeDay(long timestamp) {
        gn.e_2 today = gn.e_2.Y();
        // Only the calendar date is compared, so any time on the same day counts as TODAY.
        gn.e_2 argDate = toZonedDateTime(normalizeToMillis(timestamp)).D();

        if (argDate.equals(today)) {
            return RelativeDay.TODAY;
        } else if (argDate.equals(today.W(1))) {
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
