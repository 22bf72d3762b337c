/*
 * Supplies an AlarmClockMapper by calling DataModule.provideAlarmClockMapper, which builds a new
 * mapper on each get(). The static create and provideAlarmClockMapper give the same result without
 * a factory instance.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.mappers.AlarmClockMapper;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideAlarmClockMapperFactory implements ScopedProvider
{
    private final DataModule module;

    public DataModule_ProvideAlarmClockMapperFactory(DataModule module)
    {
        this.module = module;
    }

    @Override
    public AlarmClockMapper get() {
        return provideAlarmClockMapper(module);
    }

    public static DataModule_ProvideAlarmClockMapperFactory create(DataModule module) {
        return new DataModule_ProvideAlarmClockMapperFactory(module);
    }

    /**
     * The module's result goes through Preconditions.checkProvidesResult before it is returned.
     */
    public static AlarmClockMapper provideAlarmClockMapper(DataModule instance) {
        return Preconditions.checkProvidesResult(instance.provideAlarmClockMapper());
    }
}
