/*
 * Supplies the AlarmManager system service through DataModule.provideAlarmManager, looked up from
 * the module's Context on each get(), and passes it through Preconditions.checkProvidesResult. The
 * static create builds the factory.
 */
package de.calteto.android.data.inject;

import android.app.AlarmManager;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideAlarmManagerFactory implements ScopedProvider
{
    private final DataModule module;

    public DataModule_ProvideAlarmManagerFactory(DataModule module)
    {
        this.module = module;
    }

    @Override
    public AlarmManager get() {
        return provideAlarmManager(module);
    }

    public static DataModule_ProvideAlarmManagerFactory create(DataModule module) {
        return new DataModule_ProvideAlarmManagerFactory(module);
    }

    public static AlarmManager provideAlarmManager(DataModule instance) {
        return Preconditions.checkProvidesResult(instance.provideAlarmManager());
    }
}
