/*
 * Supplies a MemoryCacheSource on demand. get() pulls an ObjectRules from its provider and passes
 * it to DataModule.provideMemoryCacheProcessor, whose result must be non-null. The static create
 * and provideMemoryCacheProcessor methods give the same result, without or with ready instances.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.MemoryCacheSource;

import rules.ObjectRules;


public final class DataModule_ProvideMemoryCacheProcessorFactory
    implements Factory<MemoryCacheSource>
{
    private final DataModule module;
    private final Provider<ObjectRules> basicRulesProvider;

    public DataModule_ProvideMemoryCacheProcessorFactory(
        DataModule module,
        Provider<ObjectRules> basicRulesProvider
    )
    {
        this.module = module;
        this.basicRulesProvider = basicRulesProvider;
    }

    public static DataModule_ProvideMemoryCacheProcessorFactory create(
        DataModule module,
        Provider<ObjectRules> basicRulesProvider
    )
    {
        return new DataModule_ProvideMemoryCacheProcessorFactory(module, basicRulesProvider);
    }

    /**
     * Throws NullPointerException when the module returns null, so a null never reaches the
     * injection site.
     */
    public static MemoryCacheSource provideMemoryCacheProcessor(
        DataModule module,
        ObjectRules basicRules
    )
    {
        return Preconditions.checkNotNullFromProvides(module.provideMemoryCacheProcessor(basicRules));
    }

    @Override
    public MemoryCacheSource get()
    {
        // The rules provider is consulted anew on every call; nothing is kept between calls.
        return provideMemoryCacheProcessor(module, basicRulesProvider.get());
    }
}
