/*
 * Turns the stored alarm into system alarms. It subscribes to the provider's alarm stream, and
 * each emitted alarm cancels the pending intents armed before and arms new exact one-shot alarms.
 * A single alarm gets one, and a repeating alarm gets one per listed weekday. Each intent targets
 * AlarmReceiver with the station, episode and repeat flag as extras, and its request code comes
 * from the day of week, so intents for different days stay distinct.
 */
package de.calteto.android.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;

import timber.log.Timber;

public class AlarmScheduler {
    public static final String ACTION_PLAYER_ALARM = "de.calteto.android.ACTION_PLAY_ALARM";

    public static final String KEY_STATION_ID = "KEY_STATION_ID";
    public static final String KEY_PODCAST_EPISODE = "KEY_PODCAST_EPISODE";
    public static final String KEY_IS_REPEATING = "KEY_IS_REPEATING";

    private static final String TAG = AlarmScheduler.class.getSimpleName();
    private static final int ALARM_BASE_REQUEST_CODE = 10000;

    private final Context mContext;
    private final AlarmProvider mAlarmProvider;
    private final AlarmManager mAlarmManager;
    /**
     * Tracks the intents this instance armed so a later alarm change can cancel them; the list
     * starts empty with each new instance.
     */
    private final ArrayList<PendingIntent> mPendingActions = new ArrayList<>();

    private Subscription mSub;

    public AlarmScheduler(final Context context, final AlarmProvider alarmProvider, final AlarmManager alarmManager) {
        mContext = context;
        mAlarmProvider = alarmProvider;
        mAlarmManager = alarmManager;

        init();
    }

    public void clearPendingAlarms() {
        for (final PendingIntent action : mPendingActions) {
            Timber.tag(TAG).i("Cancelling alarm");
            mAlarmManager.cancel(action);
        }
        mPendingActions.clear();
    }

    public void init() {
        Timber.tag(TAG).i("Subscribing to alarm updates");
        // Dropping the old subscription first stops a second init call, as made after boot, from
        // handling each alarm twice.
        RxUtils.safeUnsubscribe(mSub);
        mSub = mAlarmProvider.getAlarm()
            .onBackpressureBuffer()
            .subscribe(alarm -> {
                Timber.tag(TAG).i("Got alarm update: %s", alarm.getStationId());
                onAlarmChange(alarm);
            });
    }

    public void onAlarmChange(final Alarm alarm) {
        // Clearing first means a disabled or invalid alarm leaves no system alarm armed.
        clearPendingAlarms();
        // initial schedule

        if (alarm.isEnabled() && ApiConst.isValidId(alarm.getStationId())) {
            if (!alarm.isRepeating()) {
                final Calendar stationWakeCal = Calendar.getInstance();
                stationWakeCal.set(Calendar.HOUR_OF_DAY, alarm.getHourOfDay());
                stationWakeCal.set(Calendar.MINUTE, alarm.getMinuteOfHour());
                stationWakeCal.set(Calendar.SECOND, 0);

                // Example: at 10:00 an alarm for 9:00 lies in the past, so it moves to 9:00 the
                // next day.
                if (stationWakeCal.before(Calendar.getInstance())) {
                    stationWakeCal.add(Calendar.DATE, 1);
                }

                scheduleStationAlarm(alarm.getStationId(), alarm.getPodcastEpisode(), stationWakeCal.getTimeInMillis(), false, stationWakeCal.get(Calendar.DAY_OF_WEEK));
            } else {
                final int[] days = alarm.getRepeatedOnDays();
                for (final int day : days) {
                    Timber.tag(TAG).d("Calculating schedule for day: %s", day);
                    final Calendar calendar = calculateFirstAlarmDate(day, alarm.getHourOfDay(), alarm.getMinuteOfHour());
                    scheduleStationAlarm(alarm.getStationId(), alarm.getPodcastEpisode(), calendar.getTimeInMillis(), true, calendar.get(Calendar.DAY_OF_WEEK));
                }
            }
        } else {
            Timber.tag(TAG).i("Alarm is invalid: %s", alarm);
        }
    }

    private static Calendar calculateFirstAlarmDate(int day, final int hourOfDay, final int minute) {

        final Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK picks that day within the current week, which may be before today.
        // Example: on a Wednesday with day Calendar.MONDAY, the Monday two days back is in the
        // past, so a week is added to reach next Monday.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return calendar;
    }

    private void scheduleStationAlarm(final long stationId, final long podcastEpisode, final long atDate, final boolean repeatWeekly, final
    int trackingId) {
        Timber.tag(TAG).i("Scheduling alarm: stationId: %d podcastEpisode: %d atDate: %s, repeatWeekly: %s trackingId: %d  ",
            stationId, podcastEpisode, new Date(atDate), repeatWeekly, trackingId);
        final PendingIntent playingIntent = createPlayingIntent(stationId, podcastEpisode, trackingId, repeatWeekly);
        setAlarm(atDate, playingIntent);

        mPendingActions.add(playingIntent);
    }

    private PendingIntent createPlayingIntent(final long stationId, final long podcastEpisode, final int trackingId, final boolean isRepeating) {
        final Intent wakeIntent = new Intent(mContext, AlarmReceiver.class);
        wakeIntent.setAction(ACTION_PLAYER_ALARM);
        wakeIntent.putExtra(KEY_STATION_ID, stationId);
        wakeIntent.putExtra(KEY_PODCAST_EPISODE, podcastEpisode);
        wakeIntent.putExtra(KEY_IS_REPEATING, isRepeating);
        // The request code is 10000 plus the Calendar day of week (1 to 7), so each weekday gets
        // its own intent; FLAG_UPDATE_CURRENT makes a repeated day replace the earlier extras
        // rather than add a second intent.
        return PendingIntent.getBroadcast(mContext, ALARM_BASE_REQUEST_CODE + trackingId, wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The alarm is one-shot on every path, so weekly repetition depends on the receiver's rebuild
     * after each firing. From Marshmallow on, setExactAndAllowWhileIdle lets it fire during Doze.
     * From KitKat on, setExact keeps the time exact, where plain set may be deferred.
     */
    private void setAlarm(final long triggerAtMillis, final PendingIntent pi) {
        if (DeviceUtils.isMarshmallowOrAbove()) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        } else if (DeviceUtils.isKitkatOrAbove()) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        }
    }

    public void reBuild() {
        mAlarmProvider.rebuild();
    }
}
