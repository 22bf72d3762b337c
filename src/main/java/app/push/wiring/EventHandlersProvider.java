package app.push.wiring;

import app.data.PlayableRepository2;
import app.data.EpisodeRepository2;
import app.data.TagRepository2;

import java.util.Map;

/**
 * Supplies the PushEvent handler map; every get() builds a fresh map through
 * PushModule.createEventHandlers.
 */
public final class EventHandlersProvider implements sd.b_2 {
    private final PushModule module;
    private final qi.a_2 contentProvider;
    private final qi.a_2 actionProvider;
    private final qi.a_2 listenerProvider;

    public EventHandlersProvider(
            PushModule module,
            qi.a_2 contentProvider,
            qi.a_2 actionProvider,
            qi.a_2 listenerProvider) {
        this.module = module;
        this.contentProvider = contentProvider;
        this.actionProvider = actionProvider;
        this.listenerProvider = listenerProvider;
    }

    public static EventHandlersProvider create(
            PushModule module,
            qi.a_2 contentProvider,
            qi.a_2 actionProvider,
            qi.a_2 listenerProvider) {
        return new EventHandlersProvider(
                module,
                contentProvider,
                actionProvider,
                listenerProvider);
    }

    public static Map provideEventHandlers(
            PushModule module, PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository, TagRepository2 tagRepository) {
        return (Map) sd.d_2.e(
                module.createEventHandlers(
                        playableRepository,
                        episodeRepository,
                        tagRepository));
    }

    @Override
    public Map get() {
        // Providers map by position: contentProvider yields PlayableRepository2, actionProvider
        // EpisodeRepository2, and listenerProvider TagRepository2. A provider of another type
        // fails the cast.
        return provideEventHandlers(
                this.module,
                (PlayableRepository2) this.contentProvider.get(),
                (EpisodeRepository2) this.actionProvider.get(),
                (TagRepository2) this.listenerProvider.get());
    }
}
