package app.push.wiring;

import app.data.EpisodeRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Supplies the PushCategory handler map. Every get() fetches all five dependencies and builds new
 * handlers.
 */
public final class ActionHandlersProvider implements sd.b_2 {
    private final PushModule module;
    private final qi.a_2 playerProvider;
    private final qi.a_2 streamProvider;
    private final qi.a_2 contextProvider;
    private final qi.a_2 callbackProvider;
    private final qi.a_2 executorProvider;

    public ActionHandlersProvider(
            PushModule module,
            qi.a_2 playerProvider,
            qi.a_2 streamProvider,
            qi.a_2 contextProvider,
            qi.a_2 callbackProvider,
            qi.a_2 executorProvider) {
        this.module = module;
        this.playerProvider = playerProvider;
        this.streamProvider = streamProvider;
        this.contextProvider = contextProvider;
        this.callbackProvider = callbackProvider;
        this.executorProvider = executorProvider;
    }

    public static ActionHandlersProvider create(
            PushModule module,
            qi.a_2 playerProvider,
            qi.a_2 streamProvider,
            qi.a_2 contextProvider,
            qi.a_2 callbackProvider,
            qi.a_2 executorProvider) {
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
        return (Map) sd.d_2.e(
                module.createActionHandlers(stationRepository,podcastRepository,episodeRepository,prefStore,bgExecutor));
    }

    @Override
    public Map get() {
        // Positional mapping: playerProvider yields StationRepository2, streamProvider
        // PodcastRepository2, contextProvider EpisodeRepository2, callbackProvider
        // PreferenceStore, and executorProvider the Executor. A provider of another type throws
        // ClassCastException here.
        return provideActionHandlers(
                this.module,
                (StationRepository2)this.playerProvider.get(),
                (PodcastRepository2)this.streamProvider.get(),
                (EpisodeRepository2)this.contextProvider.get(),
                (PreferenceStore)this.callbackProvider.get(),
                (Executor) this.executorProvider.get());
    }
}
