package de.calteto.android.data.inject;

import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.datasources.RadioNetworkDataSource;

import rules.ObjectRules;

import qi.a_2;

/**
 * Builds a RadioNetworkDataSource from the module, an api and ObjectRules. Both are held as
 * providers and only resolved when get() runs.
 */
public final class DataModule_ProvideNetworkRequestProcessorFactory
    implements sd.b_2<RadioNetworkDataSource>
{
    private final DataModule module;
    private final a_2<RadioNetApi> apiProvider;
    private final a_2<ObjectRules> basicRulesProvider;

    public DataModule_ProvideNetworkRequestProcessorFactory(
    DataModule module,
      a_2<RadioNetApi> apiProvider,
      a_2<ObjectRules> basicRulesProvider)
    {
        this.module = module;
        this.apiProvider = apiProvider;
        this.basicRulesProvider = basicRulesProvider;
    }

    public static DataModule_ProvideNetworkRequestProcessorFactory create(
    DataModule module,
    a_2<RadioNetApi> apiProvider,
    a_2<ObjectRules> basicRulesProvider)
    {
        return new DataModule_ProvideNetworkRequestProcessorFactory(
    module,
        apiProvider,
        basicRulesProvider);
    }

    /**
     * Lets a caller that already holds an api and rules get the source without going through
     * providers.
     */
    public static RadioNetworkDataSource provideNetworkRequestProcessor(
    DataModule module,
      RadioNetApi api,
    ObjectRules basicRules)
    {
        return sd.d_2.e(module.provideNetworkRequestProcessor(api, basicRules));
    }

    @Override
    public RadioNetworkDataSource get()
    {
        return provideNetworkRequestProcessor(
    module,
      apiProvider.get(),
        basicRulesProvider.get());
    }
}
