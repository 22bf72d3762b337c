package de.calteto.android.appbase.alarm;

import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import alarm.AlarmScheduler;
import de.calteto.android.appbase.player.SessionCommands;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionCommands.class)
public class AlarmFiresTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Intent fired;

    @Before
    public void scheduleAlarm() throws Exception {
        ApiStandIn.start();
        new AlarmScheduler(app).rescheduleAlarm(new AlarmClockSetting(7, 0, Collections.emptySet(), true,
                new PlayableIdentifier("alsterwelle", PlayableType.STATION), "Alsterwelle", null));
        fired = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void firedAlarmStartsTheServiceThatPlaysTheStation() throws Exception {
        SessionCommands.bindPlaybackService(app);
        new AlarmReceiver().onReceive(app, fired);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);

        // the station is fetched from the API stand-in and queued in the playback session as the alarm
        for (int i = 0; i < 250 && SessionCommands.queued.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bundle args = SessionCommands.queued.get(0);
        args.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaDescriptionCompat item = args.getParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION");
        assertEquals("Alsterwelle", item.getTitle().toString());
        assertTrue(item.getExtras().getBoolean("BUNDLE_KEY_IS_ALARM"));
    }

    @Test
    public void withoutNetworkTheOfflineAlarmRingsUntilStopped() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        new AlarmReceiver().onReceive(app, fired);
        assertNull(shadowOf(app).getNextStartedService());
        Notification alarm = shadowOf(notifications).getNotification(415);
        assertEquals(Notification.CATEGORY_ALARM, alarm.category);

        // the notification's close action reaches the receiver and stops the alarm
        Intent stop = shadowOf(alarm.actions[0].actionIntent).getSavedIntent();
        new AlarmReceiver().onReceive(app, stop);
        assertNull(shadowOf(notifications).getNotification(415));
    }
}
