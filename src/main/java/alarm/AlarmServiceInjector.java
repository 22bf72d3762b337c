/*
 * Supplies an AlarmService with its AlarmPlayer by assigning it straight to the service's
 * alarmController field.
 */
package alarm;

import de.calteto.android.appbase.alarm.AlarmService;

import dagger.MembersInjector;

/**
 * Injects the dependencies of {@link AlarmService}.
 */
public abstract class AlarmServiceInjector implements MembersInjector<AlarmService> {

    public static void injectDependency(AlarmService instance, AlarmPlayer presenter) {
        instance.alarmController = presenter;
    }
}
