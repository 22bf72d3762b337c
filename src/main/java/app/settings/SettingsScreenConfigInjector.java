/*
 * Dagger member injection for SettingsScreenConfig: it fills the public preferences and
 * alarmViewModel fields, which ComponentInterface.inject calls during onAttach.
 */
package app.settings;

import app.data.PreferenceStore;
import app.viewmodel.AlarmClockViewModel;
import dagger.MembersInjector;

public abstract class SettingsScreenConfigInjector implements MembersInjector {
    public static void injectPreferences(SettingsScreenConfig instance, PreferenceStore preferences) {
        instance.preferences = preferences;
    }

    public static void injectAlarmViewModel(SettingsScreenConfig instance, AlarmClockViewModel alarmViewModel) {
        instance.alarmViewModel = alarmViewModel;
    }
}
