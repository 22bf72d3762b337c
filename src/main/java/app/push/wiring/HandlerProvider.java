/*
 * Dagger factory for the AirshipAttributeSync handler. get() resolves five providers and casts
 * them to the playback controller and to the alarm, podcast, station and episode repositories. It
 * passes them to PushModule.newHandler, whose result is null-checked. The static provideHandler
 * performs the same step for callers that already hold the instances.
 */
package app.push.wiring;

import app.airship.AirshipAttributeSync;
import app.data.AlarmRepository;
import app.data.EpisodeRepository2;
import app.data.PlaybackController;
import app.data.PodcastRepository2;
import app.data.StationRepository2;

public final class HandlerProvider implements dagger.internal.Factory {
    private final PushModule module;
    /**
     * By the casts in get(), eventTypeProvider yields the PlaybackController, actionProvider the
     * AlarmRepository, streamProvider the PodcastRepository2, playerProvider the
     * StationRepository2 and stationProvider the EpisodeRepository2. Swapping constructor
     * arguments would make those casts throw a ClassCastException at runtime.
     */
    private final javax.inject.Provider eventTypeProvider;
    private final javax.inject.Provider actionProvider;
    private final javax.inject.Provider streamProvider;
    private final javax.inject.Provider playerProvider;
    private final javax.inject.Provider stationProvider;

    public HandlerProvider(
            PushModule module,
            javax.inject.Provider eventTypeProvider,
            javax.inject.Provider actionProvider,
            javax.inject.Provider streamProvider,
            javax.inject.Provider playerProvider,
            javax.inject.Provider stationProvider) {
        this.module = module;
        this.eventTypeProvider = eventTypeProvider;
        this.actionProvider = actionProvider;
        this.streamProvider = streamProvider;
        this.playerProvider = playerProvider;
        this.stationProvider = stationProvider;
    }

    public static HandlerProvider create(
            PushModule module,
            javax.inject.Provider eventTypeProvider,
            javax.inject.Provider actionProvider,
            javax.inject.Provider streamProvider,
            javax.inject.Provider playerProvider,
            javax.inject.Provider stationProvider) {
        return new HandlerProvider(
                module,
                eventTypeProvider,
                actionProvider,
                streamProvider,
                playerProvider,
                stationProvider);
    }

    public static AirshipAttributeSync provideHandler(PushModule module,
            PlaybackController player,
            AlarmRepository alarmRepo,
            PodcastRepository2 podcastRepo,
            StationRepository2 stationRepo,
            EpisodeRepository2 episodeRepository) {
        return (AirshipAttributeSync) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.newHandler(player, alarmRepo, podcastRepo, stationRepo, episodeRepository));
    }

    @Override
    public AirshipAttributeSync get() {
        // A new AirshipAttributeSync is created on every call.
        return provideHandler(this.module,
                (PlaybackController) this.eventTypeProvider.get(),
                (AlarmRepository) this.actionProvider.get(),
                (PodcastRepository2) this.streamProvider.get(),
                (StationRepository2) this.playerProvider.get(),
                (EpisodeRepository2) this.stationProvider.get());
    }
}
