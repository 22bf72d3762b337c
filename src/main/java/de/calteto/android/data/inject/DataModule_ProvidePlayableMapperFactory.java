/*
 * Supplies a PlayableMapper straight from DataModule.providePlayableMapper, which takes no inputs;
 * get() and the static method both end in the same non-null check.
 */
package de.calteto.android.data.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.mappers.PlayableMapper;

public final class DataModule_ProvidePlayableMapperFactory
    implements Factory<PlayableMapper>
{
    private final DataModule module;

    public DataModule_ProvidePlayableMapperFactory(
    DataModule module)
    {
        this.module = module;
    }

    public static DataModule_ProvidePlayableMapperFactory create(
    DataModule module)
    {
        return new DataModule_ProvidePlayableMapperFactory(
    module);
    }

    public static PlayableMapper providePlayableMapper(
    DataModule module)
    {
        // A null mapper from the module fails here with NullPointerException instead of later at
        // the injection site.
        return Preconditions.checkNotNullFromProvides(module.providePlayableMapper());
    }

    @Override
    public PlayableMapper get()
    {
        return providePlayableMapper(
    module);
    }
}
