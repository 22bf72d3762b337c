/*
 * Builds a RadioNetworkDataSource from a RadioNetApi and ObjectRules, both fetched from providers
 * each time get() runs and handed to DataModule.provideNetworkRequestProcessor. Nothing is cached
 * here, so whether repeated calls share an instance is decided by the module and the providers.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.datasources.RadioNetworkDataSource;

import rules.ObjectRules;


public final class DataModule_ProvideNetworkRequestProcessorFactory
    implements Factory<RadioNetworkDataSource>
{
    private final DataModule module;
    private final Provider<RadioNetApi> apiProvider;
    private final Provider<ObjectRules> basicRulesProvider;

    public DataModule_ProvideNetworkRequestProcessorFactory(
    DataModule module,
      Provider<RadioNetApi> apiProvider,
      Provider<ObjectRules> basicRulesProvider)
    {
        this.module = module;
        this.apiProvider = apiProvider;
        this.basicRulesProvider = basicRulesProvider;
    }

    public static DataModule_ProvideNetworkRequestProcessorFactory create(
    DataModule module,
    Provider<RadioNetApi> apiProvider,
    Provider<ObjectRules> basicRulesProvider)
    {
        return new DataModule_ProvideNetworkRequestProcessorFactory(
    module,
        apiProvider,
        basicRulesProvider);
    }

    /**
     * Usable without providers when the caller already holds the api and rules; a null result from
     * the module raises NullPointerException.
     */
    public static RadioNetworkDataSource provideNetworkRequestProcessor(
    DataModule module,
      RadioNetApi api,
    ObjectRules basicRules)
    {
        return Preconditions.checkNotNullFromProvides(module.provideNetworkRequestProcessor(api, basicRules));
    }

    @Override
    public RadioNetworkDataSource get()
    {
        // Arguments are evaluated left to right, so the api provider is asked before the rules
        // provider.
        return provideNetworkRequestProcessor(
    module,
      apiProvider.get(),
        basicRulesProvider.get());
    }
}
