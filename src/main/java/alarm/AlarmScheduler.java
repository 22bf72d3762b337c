package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import logging.Logger2;
import app.permission.PermissionHelper;
import app.util.FeatureFlags;

/**
 * Our scheduler for setting up calendar based alarms through the {@link AlarmManager}. An exact alarm is used,
 * unless the exact alarm permission is required but has not been granted. In that case we set an inexact alarm.
 */
public class AlarmScheduler {

    /**
     * Every PendingIntent handed to the AlarmManager by this instance since the last cancel;
     * cancelScheduledAlarms relies on it. It is held in memory only, so a new instance starts
     * empty and cannot cancel alarms set by another one.
     */
    private static final String TAG = "g";

    private final ArrayList<PendingIntent> scheduledAlarms = new ArrayList<>();

    private final Context context;
    private final AlarmManager alarmManager;

    /**
     * Creates a new scheduler.
     *
     * @param context Some context to interact with the {@link AlarmManager}.
     */
    public AlarmScheduler(@NonNull Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Determines the next day in a week where the alarm should trigger.
     * This assists periodic scheduling of this type of alarms.
     */
    private Calendar nextWeeklyCalendar(Set<Integer> days, int givenHour, int givenMinute) {
        // This returns today if today is selected, even when the ring time has already passed. The
        // check below catches that case.
        int nextDay = findNextWeekday(days);

        // Find out whether we are still before ring time on the day with the nearest week day.
        Calendar calendar = weekdayCalendar(nextDay, givenHour, givenMinute);

        // Ring time has already passed, we need to channel our inner time lord power.
        // So we search for the next ring time that will (hopefully) be in the future.
        if (!calendar.after(Calendar.getInstance())) {
            // remove the current day of the week from the candidates
            Set<Integer> restDays = new HashSet<>(days);
            // Dropping today lets the search fall through to the next other selected day.
            // Otherwise the same past slot would be found again.
            restDays.remove(nextDay);

            // Since we had only one option to ring, the next ring time is the same day next week.
            if (restDays.isEmpty()) {
                // With only one day selected, the alarm rings on the same weekday seven days later
                // at the same time.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
            // We have another day to ring in this week, lets get there before that magical next week works out.
            else {
                // Find the next day from the the remaining options, at which we can ring. This fixes the edge case of
                // the same ring day, but earlier ring time after the current one has passed.
                int newDay = findNextWeekday(restDays);

                // Keep the time, but move to that day.
                calendar.set(Calendar.DAY_OF_WEEK, newDay);

                // The remaining day may lie earlier in this week, then it rings next week.
                if (!calendar.after(Calendar.getInstance())) {
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                }
            }
        }

        return calendar;
    }

    /**
     * Determines the next possible time slot to hit the date on the calendar.
     */
    @NonNull
    private Calendar calendarForSetting(@NonNull AlarmClockSetting setting) {
        // Starts from now, so date and milliseconds are today's. For example, at 08:00 a 07:30
        // setting yields tomorrow 07:30, while at 07:00 it yields today 07:30.
        Calendar calendar = Calendar.getInstance();

        // Calculate the time slot in the future to trigger the alarm
        calendar.set(Calendar.HOUR_OF_DAY, setting.getHour());
        calendar.set(Calendar.MINUTE, setting.getMinute());
        calendar.set(Calendar.SECOND, 0);

        // In case the hour slot has passed, add a day. Now we definitely have a day in the future.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return calendar;
    }

    /**
     * Cancels the alarms that were set from the last watch in order to prepare
     * the next alarms.
     */
    private void cancelScheduledAlarms() {
        for (PendingIntent pi : scheduledAlarms) {
            Logger2.tag(TAG).i("Cancelling previously scheduled alarm [%s]", pi);
            alarmManager.cancel(pi);
        }
        scheduledAlarms.clear();
    }

    /**
     * Creates intent which we can use to trigger on the {@link AlarmManager}.
     *
     * @param identifier Newly created intent specifies as well as extra what to play.
     * @return The {@link PendingIntent} that will identify this alarm, or null without a context.
     */
    @Nullable
    private PendingIntent createAlarmIntent(PlayableIdentifier identifier, int trackingId) {
        if (context != null) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("de.calteto.android.ACTION_PLAY_ALARM");

            // Pass along what to play
            intent.putExtra("de.calteto.android.AlarmBundle", createPlayableBundle(identifier));

            // trackingId is DAY_OF_WEEK + 10 * WEEK_OF_YEAR. Days 1..7 fit in the units digit, so
            // each weekday/week pair gets its own code. For example, Monday (2) in week 15 gives
            // 152 and request code 10152. An equal code reuses the existing PendingIntent and,
            // with FLAG_UPDATE_CURRENT, replaces its extras.
            int requestCode = 10000 + trackingId;

            // The request code keeps the PendingIntents of the scheduled alarms apart.
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        return null;
    }

    /**
     * Finds the next valid day of the week and returns it as int representing the Calendar Day of Week constants.
     * E.g. {@link Calendar#SATURDAY} will return 7.
     *
     * @param days Java date constants belonging to {@link java.util.Calendar} in the
     *             range [1 ... 7] to select from.
     * @return The nearest constant to the current day, where {@link Set#contains(Object)}
     * is satisfied.
     */
    private int findNextWeekday(@NonNull Set<Integer> days) {
        // Calendar constants run from SUNDAY = 1 to SATURDAY = 7. For example, today Thursday (5)
        // with days {2, 4}: the first loop finds nothing in 5..7 and the second returns 2. The
        // result may therefore lie before today in the current week.
        int today = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK);

        // search the days to find the ones that match with given days.
        // Since we enforce ordering of the days, the first found in remaining weekdays is fine.
        for (int i = today; i <= Calendar.SATURDAY; ++i) {
            if (days.contains(i)) {
                return i;
            }
        }
        // Wraps to the start of the week. 0 is not a weekday constant, so only 1..today-1 can
        // match.
        for (int i = 0; i < today; ++i) {
            if (days.contains(i)) {
                return i;
            }
        }

        // we went through all possible dates, but did not find anything
        throw new IllegalArgumentException("Days did not contain any weekday: " + days); // use the days as debug info
    }

    /**
     * A mutable instance of {@link Calendar} set to the given constants.
     *
     * @param weekday Weekday constant (Monday, Tuesday...)
     * @param hour    24hr format hour.
     * @param minute  minute of the hour.
     * @return Mutable calendar set to given values.
     */
    @NonNull
    private Calendar weekdayCalendar(int weekday, int hour, int minute) {
        // DAY_OF_WEEK is resolved within the current week, whose first day depends on the default
        // locale, so the result may lie in the past. Callers shift it by whole weeks.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        return calendar;
    }

    /**
     * A null identifier gives an empty bundle, so the receiver must cope with the key being
     * absent.
     */
    private Bundle createPlayableBundle(@Nullable PlayableIdentifier identifier) {
        Bundle bundle = new Bundle();
        if (identifier != null) {
            bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier);
        }
        return bundle;
    }

    /**
     * One alarm only. Nothing here repeats it; a later schedule call must set the next one.
     */
    private void scheduleOnce(@NonNull AlarmClockSetting setting) {
        Logger2.tag(TAG).d("Calculating Schedule once");
        Calendar calendar = calendarForSetting(setting);
        scheduleAlarm(setting, calendar);
    }

    /**
     * Each selected day gets three alarms one week apart, so Mon+Wed yields six PendingIntents.
     * Null days throw here; schedule() only routes non-empty sets to this method.
     */
    private void scheduleWeekly(@NonNull AlarmClockSetting setting) {
        Set<Integer> days = setting.getDays();
        Objects.requireNonNull(days);

        for (int dayOfWeek : days) {
            Logger2.tag(TAG).v("Calculating schedule for day: %s", dayOfWeek);

            Calendar calendar = weekdayCalendar(dayOfWeek, setting.getHour(), setting.getMinute());

            // In case we missed the time or day slot, shift the whole thing to the next week.
            // Beware that adding always to the existing calendar keeps this day aligned.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }

            // schedule next 3 playbacks
            scheduleAlarm(setting, calendar);
            // The same calendar is mutated and reused. scheduleAlarm reads its time and week
            // before this add, so each alarm gets its own moment and request code.
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            scheduleAlarm(setting, calendar);
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            scheduleAlarm(setting, calendar);
        }
    }

    private void scheduleAlarm(@NonNull AlarmClockSetting setting, @NonNull Calendar calendar) {
        // An ID unique for the day within the year.
        final int trackingId = calendar.get(Calendar.DAY_OF_WEEK) + 10 * calendar.get(Calendar.WEEK_OF_YEAR);
        final long inMillis = calendar.getTimeInMillis();
        final PlayableIdentifier pid = setting.getPlayableId();

        Logger2.tag(TAG).d("Scheduling alarm: identifier = [%s], atDate = [%s], trackingId = [%s]", pid, calendar.getTime(), trackingId);

        PendingIntent pi = createAlarmIntent(pid, trackingId);
        setAlarm(inMillis, pi);
        // Recorded so the next reschedule can cancel it.
        scheduledAlarms.add(pi);
    }

    /**
     * Depending on permission status, we either invoke an exact or an inexact alarm using {@link #alarmManager}.
     *
     * @param timeInMillis Trigger at time.
     * @param pi           Pending intent to handle.
     */
    private void setAlarm(long timeInMillis, PendingIntent pi) {
        // An inexact alarm may be deferred by the system. setExactAndAllowWhileIdle fires at the
        // given time even while the device idles.
        if (FeatureFlags.requiresExactAlarmPermission() && !PermissionHelper.hasExactAlarmPermission(context)) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        } else {
            // Permission exists or is not required
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        }
    }

    /**
     * See {@link #calendarForSetting(AlarmClockSetting)}
     *
     * @param setting The alarm setting that describes the time.
     * @return When the alarm should next ring.
     */
    public Calendar nextTrigger(@NonNull AlarmClockSetting setting) {
        // This must use the same null/empty rule as schedule(), or the reported time would differ
        // from the scheduled one.
        if (setting.getDays() == null || setting.getDays().isEmpty()) {
            return calendarForSetting(setting);
        } else {
            return nextWeeklyCalendar(setting.getDays(), setting.getHour(), setting.getMinute());
        }
    }

    /**
     * Editing the alarm means that we have to revoke all pending intents, since the
     * date is no longer valid and then reschedule the alarms again, or
     * leave them if the alarm got deactivated.
     */
    public void rescheduleAlarm(AlarmClockSetting setting) {
        Logger2.tag(TAG).d("onUserAlarmChange [%s]", setting);
        // Cancelling comes before the active check, so deactivating an alarm also removes the ones
        // already set.
        cancelScheduledAlarms();

        if (!setting.isActive()) {
            Logger2.tag(TAG).d("Alarm is inactive: [%s]", setting);
            return;
        }

        schedule(setting);
    }

    /**
     * Schedules the alarm using the {@link AlarmManager}. Based on the current time a specific
     * timestamp for the next trigger time will be set. It can be again done upon any event resulting to a
     * user interaction to ensure that a existing alarm is updated too.
     */
    public void schedule(@NonNull AlarmClockSetting setting) {
        // Null or empty days mean a one-time alarm; any selected day makes it weekly.
        if (setting.getDays() == null || setting.getDays().isEmpty()) {
            scheduleOnce(setting);
        } else {
            scheduleWeekly(setting);
        }
    }
}
