package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;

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
