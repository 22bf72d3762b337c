/*
 * Creates the push objects the factories need: the AirshipAttributeSync, a PushEvent-to-handler
 * map, a PushCategory-to-handler map, and the PushEventReceiver that takes an event-handler map
 * together with the attribute sync. Each method builds new instances on every call and keeps no
 * state, so any sharing comes only from the repositories passed in. The factories call these
 * methods and null-check their results.
 */
package app.push.wiring;

import app.airship.AirshipAttributeSync;
import app.data.AlarmRepository;
import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PlaybackController;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.data.TagRepository2;
import app.events.EventReceiver;
import app.push.eventhandlers.AddPodcastToFavouriteEventHandler;
import app.push.eventhandlers.AddStationToFavoriteEventHandler;
import app.push.eventhandlers.AppCrashEventHandler;
import app.push.eventhandlers.ListenToPodcastEventHandler;
import app.push.eventhandlers.ListenToStationEventHandler;
import app.push.eventhandlers.PreRollEventHandler;
import app.push.eventhandlers.StreamErrorEventHandler;
import app.push.eventhandlers.StreamInterruptEventHandler;
import app.push.tracking.PushCategory;
import app.push.tracking.PushEvent;
import app.push2.PushEventReceiver;
import push.LastFavoriteStationHandler;
import push.StationPushHandler;
import push.HomePushHandler;
import push.LastFavoritePodcastAutoplayHandler;
import push.LastFavoriteStationAutoplayHandler;
import push.LastEpisodeParentHandler;
import push.LastPlayedStationAutoplayHandler;
import push.StationAutoplayHandler;
import push.UserReviewPushHandler;
import push.TargetPagePushHandler;
import push.PodcastPushHandler;
import push.DownloadCheckHandler;
import push.AutoplayDownloadHandler;
import push.LastEpisodeDetailHandler;
import push.LastFavoritePodcastHandler;
import push.LastPlayedEpisodeHandler;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class PushModule {

    /**
     * Repositories are forwarded with alarmRepo first and player second, matching the
     * AirshipAttributeSync constructor rather than this method's parameter order.
     */
    AirshipAttributeSync newHandler(
            final PlaybackController player,
            final AlarmRepository alarmRepo,
            final PodcastRepository2 podcastRepo,
            final StationRepository2 stationRepo,
            final EpisodeRepository2 episodeRepository) {
        return new AirshipAttributeSync(alarmRepo, player, podcastRepo, stationRepo, episodeRepository);
    }

    Map createEventHandlers(
            final PlayableRepository2 playableRepository,
            final EpisodeRepository2 episodeRepository,
            final TagRepository2 tagRepository) {
        // An EnumMap keyed by PushEvent iterates in declaration order and rejects null keys. The
        // raw Map type means handler values are not type-checked.
        final Map handlers = new EnumMap<>(PushEvent.class);
        // Each of the eight PushEvent constants gets a handler, and a new constant has none until
        // one is added here. The four listen and favourite handlers share the same three
        // repositories, while the crash, interrupt, error and pre-roll handlers take no
        // dependencies.
        handlers.put(PushEvent.EVENT_LISTEN_TO_STATION, new ListenToStationEventHandler(playableRepository, episodeRepository, tagRepository));
        handlers.put(PushEvent.EVENT_ADD_STATION_TO_FAVORITE, new AddStationToFavoriteEventHandler(playableRepository, episodeRepository, tagRepository));
        handlers.put(PushEvent.EVENT_LISTEN_TO_PODCAST, new ListenToPodcastEventHandler(playableRepository, episodeRepository, tagRepository));
        handlers.put(PushEvent.EVENT_ADD_PODCAST_TO_FAVOURITE, new AddPodcastToFavouriteEventHandler(playableRepository, episodeRepository, tagRepository));
        handlers.put(PushEvent.EVENT_APP_CRASH, new AppCrashEventHandler());
        handlers.put(PushEvent.EVENT_STREAM_INTERRUPT, new StreamInterruptEventHandler());
        handlers.put(PushEvent.EVENT_STREAM_ERROR, new StreamErrorEventHandler());
        handlers.put(PushEvent.EVENT_PRE_ROLL, new PreRollEventHandler());
        return handlers;
    }


    EventReceiver createActionProcessor(
            final Map eventHandlerMap,
            final AirshipAttributeSync attributeSyncHandler) {
        // Wraps the given event-handler map and the attribute sync in a new PushEventReceiver on
        // each call.
        return new PushEventReceiver(eventHandlerMap, attributeSyncHandler);
    }


    Map createActionHandlers(
            final StationRepository2 stationRepository,
            final PodcastRepository2 podcastRepository,
            final EpisodeRepository2 episodeRepository,
            final PreferenceStore prefStore,
            final Executor bgExecutor) {
        // EnumMap keyed by PushCategory that holds sixteen entries; a category with no entry here
        // has no handler in this map.
        final Map handlerMap = new EnumMap<>(PushCategory.class);
        // The first five entries and the two plain listen categories take no dependencies. The
        // recent-item categories get a repository, and only the four RECENT_FAVORITE categories
        // also get bgExecutor.
        handlerMap.put(PushCategory.NONE, new HomePushHandler());
        handlerMap.put(PushCategory.GO_TO_PAGE, new TargetPagePushHandler());
        handlerMap.put(PushCategory.GO_TO_STATION, new StationPushHandler());
        handlerMap.put(PushCategory.GO_TO_PODCAST, new PodcastPushHandler());
        handlerMap.put(PushCategory.GO_TO_EPISODE, new DownloadCheckHandler());
        handlerMap.put(PushCategory.GO_TO_RECENT_FAVORITE_STATION, new LastFavoriteStationHandler(stationRepository, bgExecutor));
        handlerMap.put(PushCategory.GO_TO_RECENT_FAVORITE_PODCAST, new LastFavoritePodcastHandler(podcastRepository, bgExecutor));
        handlerMap.put(PushCategory.LISTEN_TO_EPISODE, new AutoplayDownloadHandler());
        handlerMap.put(PushCategory.LISTEN_TO_STATION, new StationAutoplayHandler());
        handlerMap.put(PushCategory.LISTEN_TO_RECENT_STATION, new LastPlayedStationAutoplayHandler(stationRepository));
        // LISTEN_TO_RECENT_EPISODE and LISTEN_TO_RECENT_PODCAST both use the episode repository,
        // as does FAVORITE_RECENT_PODCAST below.
        handlerMap.put(PushCategory.LISTEN_TO_RECENT_EPISODE, new LastEpisodeDetailHandler(episodeRepository));
        handlerMap.put(PushCategory.LISTEN_TO_RECENT_PODCAST, new LastEpisodeParentHandler(episodeRepository));
        handlerMap.put(PushCategory.LISTEN_TO_RECENT_FAVORITE_STATION, new LastFavoriteStationAutoplayHandler(stationRepository, bgExecutor));
        handlerMap.put(PushCategory.LISTEN_TO_RECENT_FAVORITE_PODCAST, new LastFavoritePodcastAutoplayHandler(podcastRepository, bgExecutor));
        handlerMap.put(PushCategory.FAVORITE_RECENT_PODCAST, new LastPlayedEpisodeHandler(episodeRepository));
        // REVIEW is the only entry that reads the PreferenceStore.
        handlerMap.put(PushCategory.REVIEW, new UserReviewPushHandler(prefStore));
        return handlerMap;
    }
}
