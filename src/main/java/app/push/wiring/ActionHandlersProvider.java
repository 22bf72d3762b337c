/*
 * Dagger factory that builds the push action-handler map. It holds the module and five providers.
 * get() resolves each provider, casts the results to the repository, preference store and executor
 * types, and passes them to PushModule.createActionHandlers. The static provideActionHandlers lets
 * callers pass ready instances, and it rejects a null map returned by the module.
 */
package app.push.wiring;

import app.data.EpisodeRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActionHandlersProvider implements dagger.internal.Factory {
    private final PushModule module;
    /**
     * Supplies the StationRepository2 in get(). Likewise, streamProvider gives the
     * PodcastRepository2, contextProvider the EpisodeRepository2 and callbackProvider the
     * PreferenceStore, so the order of constructor arguments decides the wiring.
     */
    private final javax.inject.Provider playerProvider;
    private final javax.inject.Provider streamProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider callbackProvider;
    private final javax.inject.Provider executorProvider;

    public ActionHandlersProvider(
            PushModule module,
            javax.inject.Provider playerProvider,
            javax.inject.Provider streamProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider callbackProvider,
            javax.inject.Provider executorProvider) {
        this.module = module;
        this.playerProvider = playerProvider;
        this.streamProvider = streamProvider;
        this.contextProvider = contextProvider;
        this.callbackProvider = callbackProvider;
        this.executorProvider = executorProvider;
    }

    public static ActionHandlersProvider create(
            PushModule module,
            javax.inject.Provider playerProvider,
            javax.inject.Provider streamProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider callbackProvider,
            javax.inject.Provider executorProvider) {
        return new ActionHandlersProvider(
                module,
                playerProvider,
                streamProvider,
                contextProvider,
                callbackProvider,
                executorProvider);
    }

    public static Map provideActionHandlers(
            PushModule module,
            StationRepository2 stationRepository,
            PodcastRepository2 podcastRepository,
            EpisodeRepository2 episodeRepository,
            PreferenceStore prefStore,
            Executor bgExecutor) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null map.
        return (Map) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createActionHandlers(stationRepository,podcastRepository,episodeRepository,prefStore,bgExecutor));
    }

    @Override
    public Map get() {
        // Calls every provider on each invocation and builds a new map with new handler instances
        // each time.
        return provideActionHandlers(
                this.module,
                (StationRepository2)this.playerProvider.get(),
                (PodcastRepository2)this.streamProvider.get(),
                (EpisodeRepository2)this.contextProvider.get(),
                (PreferenceStore)this.callbackProvider.get(),
                (Executor) this.executorProvider.get());
    }
}
