/*
 * A playback service that reports every playback-state change to the event tracker before passing
 * it on to PlaybackMediaService. A playing state records a listen event with the media slug and a
 * flag that is true for stations. An error state sends a stream-error event carrying the state's
 * error message. Injection runs in onCreate before the base class's onCreate, so playerTracker is
 * set before base setup begins.
 */
package de.calteto.android.appbase.player;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.base.BaseApplication;
import app.media.metadata.MediaDescriptionUtils;
import app.push.tracking.EventType;
import app.push.tracking.PushEvent;
import app.ui.base.MainActivity;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import app.events.EventReceiver;

import java.util.Objects;

import media.session.PlaybackMediaService;

public class AppPlaybackService extends PlaybackMediaService {


    EventReceiver playerTracker;

    @Override
    protected void updatePlaybackState(PlaybackStateCompat state, MediaDescriptionCompat description) {
        // Reporting comes first, so a description without a media identifier throws before the
        // base class updates its state.
        reportPlaybackState(state, description);
        super.updatePlaybackState(state, description);
    }

    @Override
    protected Class getActivityClass() {
        return MainActivity.class;
    }

    @Override
    protected Class getServiceClass() {
        return AppPlaybackService.class;
    }

    @Override
    public void onCreate() {
        // Must come before super.onCreate so playerTracker is assigned when the base service
        // starts.
        injectComponent();
        super.onCreate();
    }

    @Override
    protected boolean shouldStartForeground() {
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private void reportPlaybackState(PlaybackStateCompat state, MediaDescriptionCompat description) {

        MediaIdentifier mediaId = MediaDescriptionUtils.getMediaIdentifier(description);

        // Throws NullPointerException when the description yields no media identifier.
        Objects.requireNonNull(mediaId);

        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Only MediaType.STATION counts as a station; every other type is tracked with false.
            boolean isStation = mediaId.getType() == MediaType.STATION;
            playerTracker.trackEvent(EventType.LISTEN, mediaId.getSlug(), isStation);
        } else if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            playerTracker.onCustomAppEvent(PushEvent.EVENT_STREAM_ERROR, (String) state.getErrorMessage());
        }
    }

    private void injectComponent() {
        ((BaseApplication) getApplication()).getComponent().inject(this);
    }
}
