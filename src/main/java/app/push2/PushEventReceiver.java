/*
 * Maps app events to push tracking. trackEvent and onFavouriteChanged pass an EventType and
 * PlayableType through eventCodeFor to get a PushEvent. onCustomAppEvent then finds that event's
 * EventTracker in the injected map and calls it only while enabled is true. Only setPushEnabled
 * changes that flag, and it also forwards the value to airshipManager when UAirship.isFlying().
 */
package app.push2;

import timber.log.Timber;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import app.push.tracking.EventType;
import app.push.tracking.PushEvent;

import app.events.EventReceiver;
import app.trackers.EventTracker;

import java.util.Map;

import app.airship.AirshipAttributeSync;

public class PushEventReceiver implements EventReceiver {

    private static final String TAG = "a";

    /**
     * Needs an entry for each PushEvent that eventCodeFor can return, or onCustomAppEvent throws.
     */
    private final Map<PushEvent, EventTracker> trackers;
    private final AirshipAttributeSync airshipManager;
    /**
     * Starts false, so events are dropped until setPushEnabled(true) is called.
     */
    private boolean enabled;

    public PushEventReceiver(@NonNull Map<PushEvent, EventTracker> trackers, @NonNull AirshipAttributeSync airshipManager) {
        Timber.tag(TAG).d("PushEventReceiver:init");
        this.trackers = trackers;
        this.enabled = false;
        this.airshipManager = airshipManager;
    }

    @Override
    public void setSdkEnabled(boolean enabled) {
        // Forwards to updateSleepTimer only and leaves the local enabled flag unchanged.
        airshipManager.updateSleepTimer(enabled);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        // The local flag is updated whether or not UAirship.isFlying() holds, so tracking follows this
        // call even when airshipManager is not updated.
        this.enabled = enabled;
        if (UAirship.isFlying()) {
            airshipManager.setEnabled(enabled);
        }
    }

    @Override
    public void trackEvent(EventType eventType, String id, boolean isStation) {
        this.trackPlayable(eventType, id, isStation ? PlayableType.STATION : PlayableType.PODCAST);
    }

    @Override
    public void onFavouriteChanged(PlayableIdentifier identifier, boolean isFavourite) {
        // Only additions are tracked, and removing a favourite sends nothing.
        if (isFavourite) {
            this.trackPlayable(EventType.FAVOURITE, identifier.getSlug(), identifier.getType());
        }
    }

    /**
     * Any type other than STATION takes the podcast branch; for example, LISTEN with PODCAST gives
     * EVENT_LISTEN_TO_PODCAST. Event types other than LISTEN and FAVOURITE throw
     * IllegalArgumentException.
     */
    private PushEvent eventCodeFor(EventType eventType, PlayableType playableType) {
        switch (eventType) {
            case LISTEN:
                return playableType == PlayableType.STATION ? PushEvent.EVENT_LISTEN_TO_STATION : PushEvent.EVENT_LISTEN_TO_PODCAST;
            case FAVOURITE:
                return playableType == PlayableType.STATION ? PushEvent.EVENT_ADD_STATION_TO_FAVORITE : PushEvent.EVENT_ADD_PODCAST_TO_FAVOURITE;
            default:
                throw new IllegalArgumentException("Trying to find event code by unimplemented type " + eventType);
        }
    }

    @Override
    public void onCustomAppEvent(PushEvent event, final String id) {
        Timber.tag(TAG).d("onCustomAppEvent with: eventCode = [%s], input = [%s]", event, id);

        EventTracker tracker = this.trackers.get(event);
        // The lookup runs before the enabled check, so a missing tracker throws even while
        // tracking is disabled.
        if (tracker == null) {
            throw new IllegalArgumentException(String.format("There is no tracker for event [%s]", event));
        }

        if (this.enabled) {
            tracker.track(id);
        }
    }

    /**
     * Exceptions from eventCodeFor or onCustomAppEvent reach the caller unchanged.
     */
    public void trackPlayable(EventType eventType, String id, PlayableType playableType) {
        PushEvent eventCode = this.eventCodeFor(eventType, playableType);
        this.onCustomAppEvent(eventCode, id);
    }
}
