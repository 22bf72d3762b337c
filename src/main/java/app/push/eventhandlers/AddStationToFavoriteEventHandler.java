/*
 * Binds EVENT_ADD_STATION_TO_FAVORITE to CustomEventHandler, so track(id) sends it as an Airship
 * custom event carrying that id and the event's content type.
 */
package app.push.eventhandlers;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.TagRepository2;
import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_ADD_STATION_TO_FAVORITE for a playable id.
 */
public class AddStationToFavoriteEventHandler extends CustomEventHandler {

    public AddStationToFavoriteEventHandler(PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository,
            TagRepository2 tagRepository) {
        super(PushEvent.EVENT_ADD_STATION_TO_FAVORITE);
    }
}
