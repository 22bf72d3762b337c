/*
 * Produces a PlayerViewController from the external network source, the database source, timeout
 * rules and the preference store, via DataModule.providePlaylistDomain. get() fetches each of the
 * four inputs from its provider on every call and forwards them, with the module, to the static
 * providePlaylistDomain, which refuses a null result. It is the one factory here that draws on
 * ExternalNetworkDataSource rather than RadioNetworkDataSource.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.PlayerViewController;
import app.data.PreferenceStore;


public final class DataModule_ProvidePlaylistDomainFactory implements Factory<PlayerViewController>
{
    private final DataModule module;
    /**
     * Distinct from the RadioNetworkDataSource used by the repository factories; it fills the
     * first argument of the module call.
     */
    private final Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;
    /**
     * Resolved last in get(), after the timeout rules, and passed as the final module argument.
     */
    private final Provider<PreferenceStore> preferencesProvider;

    public DataModule_ProvidePlaylistDomainFactory(
            DataModule module,
            Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
            Provider<DatabaseDataSource> databaseDataSourceProvider,
            Provider<TimeoutRuleBase> timeoutRuleBaseProvider,
            Provider<PreferenceStore> preferencesProvider)
    {
        this.module = module;
        this.externalNetworkDataSourceProvider = externalNetworkDataSourceProvider;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DataModule_ProvidePlaylistDomainFactory create(
            DataModule module,
            Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
            Provider<DatabaseDataSource> databaseDataSourceProvider,
            Provider<TimeoutRuleBase> timeoutRuleBaseProvider,
            Provider<PreferenceStore> preferencesProvider)
    {
        return new DataModule_ProvidePlaylistDomainFactory(
                module,
                externalNetworkDataSourceProvider,
                databaseDataSourceProvider,
                timeoutRuleBaseProvider,
                preferencesProvider);
    }

    /**
     * A null module result triggers NullPointerException here; an exception thrown by the module
     * propagates unchanged.
     */
    public static
    PlayerViewController providePlaylistDomain(
            DataModule module,
            ExternalNetworkDataSource externalNetworkDataSource,
            DatabaseDataSource databaseDataSource,
            TimeoutRuleBase timeoutRules,
            PreferenceStore preferenceStore)
    {
        return Preconditions.checkNotNullFromProvides(module.providePlaylistDomain(
                externalNetworkDataSource,
                databaseDataSource,
                timeoutRules,
                preferenceStore));
    }

    @Override
    public
    PlayerViewController get()
    {
        // Every get() repeats all four provider calls, so any caching must come from the providers
        // or the module.
        return providePlaylistDomain(
                module,
                externalNetworkDataSourceProvider.get(),
                databaseDataSourceProvider.get(),
                timeoutRuleBaseProvider.get(),
                preferencesProvider.get());
    }
}
