/*
 * Checks that switching on the sleep timer in SleeptimerFragment starts a countdown that sends
 * nothing to playback until it runs out, then records exactly one stop command on
 * SessionCommands.transport and leaves both the switch and the presenter reporting the timer off.
 * Time moves only by idling Robolectric's main looper, so the countdown's delayed work runs at
 * once without real waiting.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.calteto.android.R;
import de.calteto.android.appbase.player.SessionCommands;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextSwitch;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionCommands.class, SessionCommands.Transport.class})
public class SleeptimerTest {

    @Test
    public void switchedOnSleepTimerStopsPlaybackWhenItRunsOut() {
        SessionCommands.bindPlaybackService(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SleeptimerFragment fragment = new SleeptimerFragment();
        // commitNow attaches the fragment synchronously, so its view already exists when
        // requireView is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SettingsItemTextSwitch toggle = fragment.requireView().findViewById(R.id.settings_toggle);

        toggle.setChecked(true);
        assertTrue(fragment.presenter.isSleepTimerActive());
        long countdown = (Long) fragment.presenter.getSleepTimerRemaining().getValue();
        // The remaining time is read in milliseconds and the looper is moved to two seconds short
        // of it; for a countdown of 1,800,000 ms that is 1,798,000 ms, and the transport must
        // still be empty then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(countdown).minusSeconds(2));
        assertTrue(SessionCommands.transport.isEmpty());

        // Three more seconds carry the clock one second past the end, which must yield exactly one
        // stop and a switched-off state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonList("stop"), SessionCommands.transport);
        assertFalse(toggle.isSwitchChecked());
        assertFalse(fragment.presenter.isSleepTimerActive());
    }
}
