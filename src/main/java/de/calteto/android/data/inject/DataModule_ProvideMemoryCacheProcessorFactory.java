package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.MemoryCacheSource;

import rules.ObjectRules;

import qi.a_2;

/**
 * Builds a MemoryCacheSource from the module and an ObjectRules taken from basicRulesProvider. No
 * instance is kept between calls.
 */
public final class DataModule_ProvideMemoryCacheProcessorFactory
    implements sd.b_2<MemoryCacheSource>
{
    private final DataModule module;
    private final a_2<ObjectRules> basicRulesProvider;

    public DataModule_ProvideMemoryCacheProcessorFactory(
        DataModule module,
        a_2<ObjectRules> basicRulesProvider
    )
    {
        this.module = module;
        this.basicRulesProvider = basicRulesProvider;
    }

    public static DataModule_ProvideMemoryCacheProcessorFactory create(
        DataModule module,
        a_2<ObjectRules> basicRulesProvider
    )
    {
        return new DataModule_ProvideMemoryCacheProcessorFactory(module, basicRulesProvider);
    }

    public static MemoryCacheSource provideMemoryCacheProcessor(
        DataModule module,
        ObjectRules basicRules
    )
    {
        return sd.d_2.e(module.provideMemoryCacheProcessor(basicRules));
    }

    @Override
    public MemoryCacheSource get()
    {
        // The rules are fetched again on each call, so every get() passes the module whatever
        // basicRulesProvider returns at that moment.
        return provideMemoryCacheProcessor(module, basicRulesProvider.get());
    }
}
