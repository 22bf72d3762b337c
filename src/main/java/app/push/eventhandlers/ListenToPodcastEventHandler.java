/*
 * Binds EVENT_LISTEN_TO_PODCAST to CustomEventHandler, so track(id) sends an Airship custom event
 * with that id and the event's content type.
 */
package app.push.eventhandlers;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.TagRepository2;
import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_LISTEN_TO_PODCAST for a playable id.
 */
public class ListenToPodcastEventHandler extends CustomEventHandler {

    public ListenToPodcastEventHandler(PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository,
            TagRepository2 tagRepository) {
        super(PushEvent.EVENT_LISTEN_TO_PODCAST);
    }
}
