package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.PlayerViewController;
import app.data.PreferenceStore;

import qi.a_2;

/**
 * Supplies a PlayerViewController through the module's providePlaylistDomain. Its inputs are the
 * external network source, the database source, timeout rules and the preference store.
 */
public final class DataModule_ProvidePlaylistDomainFactory implements sd.b_2<PlayerViewController>
{
    private final DataModule module;
    /**
     * This factory draws on ExternalNetworkDataSource, not the RadioNetworkDataSource that the
     * repository factories use.
     */
    private final a_2<ExternalNetworkDataSource> externalNetworkDataSourceProvider;
    private final a_2<DatabaseDataSource> databaseDataSourceProvider;
    private final a_2<TimeoutRuleBase> timeoutRuleBaseProvider;
    private final a_2<PreferenceStore> preferencesProvider;

    public DataModule_ProvidePlaylistDomainFactory(
            DataModule module,
            a_2<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
            a_2<DatabaseDataSource> databaseDataSourceProvider,
            a_2<TimeoutRuleBase> timeoutRuleBaseProvider,
            a_2<PreferenceStore> preferencesProvider)
    {
        this.module = module;
        this.externalNetworkDataSourceProvider = externalNetworkDataSourceProvider;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DataModule_ProvidePlaylistDomainFactory create(
            DataModule module,
            a_2<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
            a_2<DatabaseDataSource> databaseDataSourceProvider,
            a_2<TimeoutRuleBase> timeoutRuleBaseProvider,
            a_2<PreferenceStore> preferencesProvider)
    {
        return new DataModule_ProvidePlaylistDomainFactory(
                module,
                externalNetworkDataSourceProvider,
                databaseDataSourceProvider,
                timeoutRuleBaseProvider,
                preferencesProvider);
    }

    /**
     * Takes ready instances for callers that bypass the providers. The four are passed to the
     * module unchanged and in this order.
     */
    public static
    PlayerViewController providePlaylistDomain(
            DataModule module,
            ExternalNetworkDataSource externalNetworkDataSource,
            DatabaseDataSource databaseDataSource,
            TimeoutRuleBase timeoutRules,
            PreferenceStore preferenceStore)
    {
        return sd.d_2.e(module.providePlaylistDomain(
                externalNetworkDataSource,
                databaseDataSource,
                timeoutRules,
                preferenceStore));
    }

    @Override
    public
    PlayerViewController get()
    {
        // Resolves the four providers on each call. Nothing from an earlier call is reused here.
        return providePlaylistDomain(
                module,
                externalNetworkDataSourceProvider.get(),
                databaseDataSourceProvider.get(),
                timeoutRuleBaseProvider.get(),
                preferencesProvider.get());
    }
}
