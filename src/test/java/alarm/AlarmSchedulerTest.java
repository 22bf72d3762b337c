package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmSchedulerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PlayableIdentifier station = new PlayableIdentifier("station1", PlayableType.STATION);

    private List<ShadowAlarmManager.ScheduledAlarm> schedule(AlarmClockSetting setting) {
        new AlarmScheduler(context).rescheduleAlarm(setting);
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void alarmOnChosenDaysIsScheduledToPlayTheStation() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = schedule(new AlarmClockSetting(7, 30,
                new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.FRIDAY)), true, station, "Station 1", null));

        // three weeks ahead for each chosen day
        assertEquals(6, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertTrue(at.after(Calendar.getInstance()));
            assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            assertTrue(at.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || at.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);

            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("de.calteto.android.ACTION_PLAY_ALARM", intent.getAction());
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            Bundle bundle = intent.getBundleExtra("de.calteto.android.AlarmBundle");
            assertEquals(station, bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER"));
        }
    }

    @Test
    public void alarmWithoutDaysRingsOnceAndSwitchingOffCancelsIt() {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        AlarmClockSetting once = new AlarmClockSetting(6, 0, Collections.emptySet(), true, station, "Station 1", null);
        scheduler.rescheduleAlarm(once);
        ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        assertEquals(scheduler.nextTrigger(once).getTimeInMillis() / 1000,
                alarmManager.getScheduledAlarms().get(0).getTriggerAtMs() / 1000);

        scheduler.rescheduleAlarm(new AlarmClockSetting(6, 0, Collections.emptySet(), false, station, "Station 1", null));
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void ringTimePassedTodayMovesToTheNextChosenDay() {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        int tomorrow = today % 7 + 1;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        Calendar onlyToday = scheduler.nextTrigger(new AlarmClockSetting(hour, minute,
                new HashSet<>(Collections.singleton(today)), true, station, "Station 1", null));
        assertEquals(today, onlyToday.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, Math.round((onlyToday.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0));

        Calendar todayOrTomorrow = scheduler.nextTrigger(new AlarmClockSetting(hour, minute,
                new HashSet<>(Arrays.asList(today, tomorrow)), true, station, "Station 1", null));
        assertEquals(tomorrow, todayOrTomorrow.get(Calendar.DAY_OF_WEEK));
        assertEquals(1, Math.round((todayOrTomorrow.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0));
    }
}
