/*
 * Sets, fires and times the alarm clock through its screen, its scheduler and its receiver,
 * checking results with Robolectric's alarm, notification and connectivity shadows. The first test
 * follows one alarm from the switch on its screen through AlarmReceiver and AlarmService to a
 * queue command recorded by SessionCommands. The second fires an alarm with no active network and
 * follows the notification it posts. The third checks only the day nextTrigger picks. awaitAlarms
 * polls for an exact alarm count instead of asserting at once.
 */
package de.calteto.android.appbase.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.AlarmScheduler;
import de.calteto.android.R;
import de.calteto.android.appbase.player.SessionCommands;
import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextSwitch;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;

/**
 * The SessionCommands shadow replaces MediaController, so queue commands the alarm sends are
 * recorded instead of reaching a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionCommands.class)
public class AlarmClockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmSetOnItsScreenIsScheduledAndFiredPlaysTheStation() throws Exception {
        ApiStandIn.start();
        // Called before the alarm fires, so the playback service is bound and the recorded queue
        // starts empty.
        SessionCommands.bindPlaybackService(app);
        Bundle args = new Bundle();
        args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", new PlayableIdentifier("alsterwelle", PlayableType.STATION));
        args.putString("BUNDLE_KEY_PLAYABLE_TITLE", "Alsterwelle");
        AlarmClockFragment screen = new AlarmClockFragment();
        screen.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        // switched on it rings once, switched off not at all; with the first day of the week chosen, weekly on that day
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        SettingsItemTextSwitch onOff = screen.requireView().findViewById(R.id.switch_item);
        onOff.setChecked(true);
        awaitAlarms(alarms, 1);
        onOff.setChecked(false);
        awaitAlarms(alarms, 0);
        onOff.setChecked(true);
        awaitAlarms(alarms, 1);
        ((ViewGroup) screen.requireView().findViewById(R.id.day_container)).getChildAt(0).performClick();
        awaitAlarms(alarms, 3);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        // The next alarm must fall on the locale's first day of the week, the day chosen by that
        // first button.
        assertEquals(Calendar.getInstance().getFirstDayOfWeek(), at.get(Calendar.DAY_OF_WEEK));

        // the alarm fires: its service gets the station from the API stand-in and queues it for playback
        new AlarmReceiver().onReceive(app, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // Runs the started service: create, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        // Up to 500 rounds of idling and 20 ms sleeps, ending at the first recorded queue command.
        for (int i = 0; i < 500 && SessionCommands.queued.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bundle queued = SessionCommands.queued.get(0);
        // Without this class loader the bundle cannot rebuild the MediaDescriptionCompat
        // parcelable it holds.
        queued.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaDescriptionCompat item = queued.getParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION");
        assertEquals("Alsterwelle", item.getTitle().toString());
        assertTrue(item.getExtras().getBoolean("BUNDLE_KEY_IS_ALARM"));
    }

    @Test
    public void withoutNetworkTheOfflineAlarmRingsUntilStopped() {
        // Ring time 7:00 with no chosen days.
        new AlarmScheduler(app).rescheduleAlarm(new AlarmClockSetting(7, 0, Collections.emptySet(), true,
                new PlayableIdentifier("alsterwelle", PlayableType.STATION), "Alsterwelle", null));
        Intent fired = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        // With no active network the receiver takes the offline path checked below: no service is
        // started and notification 415 is posted.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        new AlarmReceiver().onReceive(app, fired);
        assertNull(shadowOf(app).getNextStartedService());
        Notification alarm = shadowOf(notifications).getNotification(415);
        assertEquals(Notification.CATEGORY_ALARM, alarm.category);

        // the notification's close action reaches the receiver and stops the alarm
        Intent stop = shadowOf(alarm.actions[0].actionIntent).getSavedIntent();
        // The first action's saved intent goes back to AlarmReceiver, as a tap on that action
        // would send it.
        new AlarmReceiver().onReceive(app, stop);
        assertNull(shadowOf(notifications).getNotification(415));

        // five minutes later the next offline alarm rings its full ten minutes, not just five
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Fired again five minutes after the first one.
        new AlarmReceiver().onReceive(app, fired);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // Eleven minutes after the first firing, past the ten the first alarm would have rung, it
        // still shows, so the second ring was not cut short.
        assertNotNull(shadowOf(notifications).getNotification(415));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Eleven minutes after its own firing its ten minutes are over and the notification is
        // gone.
        assertNull(shadowOf(notifications).getNotification(415));
    }

    @Test
    public void ringTimePassedTodayMovesToTheNextChosenDay() {
        AlarmScheduler scheduler = new AlarmScheduler(app);
        PlayableIdentifier station = new PlayableIdentifier("alsterwelle", PlayableType.STATION);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers the days 1 to 7, so the next day wraps: today 7 gives 7 % 7 + 1 = 1.
        int tomorrow = today % 7 + 1;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // The ring time is the current hour and minute, which has already begun, so today no
        // longer counts and the only chosen day is a week away.
        Calendar onlyToday = scheduler.nextTrigger(new AlarmClockSetting(hour, minute,
                new HashSet<>(Collections.singleton(today)), true, station, "Alsterwelle", null));
        assertEquals(today, onlyToday.get(Calendar.DAY_OF_WEEK));
        // Rounding the millisecond gap to whole days absorbs the seconds between now and the ring
        // minute; for example, 7 days minus 30 seconds rounds to 7.
        assertEquals(7, Math.round((onlyToday.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0));

        Calendar todayOrTomorrow = scheduler.nextTrigger(new AlarmClockSetting(hour, minute,
                new HashSet<>(Arrays.asList(today, tomorrow)), true, station, "Alsterwelle", null));
        // With tomorrow also chosen, tomorrow comes first, one day ahead.
        assertEquals(tomorrow, todayOrTomorrow.get(Calendar.DAY_OF_WEEK));
        assertEquals(1, Math.round((todayOrTomorrow.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0));
    }

    /**
     * Polls up to 500 rounds of main-looper idling and 20 ms sleeps, about ten seconds, until
     * exactly count alarms are scheduled; if the count never matches, the final assert reports the
     * real one.
     */
    private static void awaitAlarms(ShadowAlarmManager alarms, int count) throws InterruptedException {
        for (int i = 0; i < 500 && alarms.getScheduledAlarms().size() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, alarms.getScheduledAlarms().size());
    }
}
