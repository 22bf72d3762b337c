/*
 * Dagger factory that builds the PushEvent handler map. get() resolves three providers as the
 * playable, episode and tag repositories and passes them to PushModule.createEventHandlers.
 */
package app.push.wiring;

import app.data.PlayableRepository2;
import app.data.EpisodeRepository2;
import app.data.TagRepository2;

import java.util.Map;

public final class EventHandlersProvider implements dagger.internal.Factory {
    private final PushModule module;
    /**
     * As the casts in get() show, contentProvider supplies the PlayableRepository2, actionProvider
     * the EpisodeRepository2 and listenerProvider the TagRepository2, so constructor argument
     * order must match.
     */
    private final javax.inject.Provider contentProvider;
    private final javax.inject.Provider actionProvider;
    private final javax.inject.Provider listenerProvider;

    public EventHandlersProvider(
            PushModule module,
            javax.inject.Provider contentProvider,
            javax.inject.Provider actionProvider,
            javax.inject.Provider listenerProvider) {
        this.module = module;
        this.contentProvider = contentProvider;
        this.actionProvider = actionProvider;
        this.listenerProvider = listenerProvider;
    }

    public static EventHandlersProvider create(
            PushModule module,
            javax.inject.Provider contentProvider,
            javax.inject.Provider actionProvider,
            javax.inject.Provider listenerProvider) {
        return new EventHandlersProvider(
                module,
                contentProvider,
                actionProvider,
                listenerProvider);
    }

    public static Map provideEventHandlers(
            PushModule module, PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository, TagRepository2 tagRepository) {
        // Rejects a null result from the module with a NullPointerException.
        return (Map) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createEventHandlers(
                        playableRepository,
                        episodeRepository,
                        tagRepository));
    }

    @Override
    public Map get() {
        // Each call constructs a fresh map with fresh handler instances.
        return provideEventHandlers(
                this.module,
                (PlayableRepository2) this.contentProvider.get(),
                (EpisodeRepository2) this.actionProvider.get(),
                (TagRepository2) this.listenerProvider.get());
    }
}
