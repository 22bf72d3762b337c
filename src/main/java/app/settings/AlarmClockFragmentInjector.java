/*
 * Dagger member injection for AlarmClockFragment: the static method writes the given
 * AlarmClockViewModel straight into the fragment's alarmClockViewModel field.
 */
package app.settings;

import app.viewmodel.AlarmClockViewModel;
import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;

public abstract class AlarmClockFragmentInjector implements MembersInjector {
    public static void injectAlarmClockViewModel(AlarmClockFragment instance, AlarmClockViewModel alarmClockViewModel) {
        instance.alarmClockViewModel = alarmClockViewModel;
    }
}
