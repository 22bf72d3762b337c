/*
 * Declares the calls through which app code reports SDK and push switches, tracked events,
 * favourite changes and custom push events to one receiver. The interface keeps no state.
 */
package app.events;

import de.calteto.android.domain.consts.PlayableIdentifier;

import app.push.tracking.EventType;
import app.push.tracking.PushEvent;

/**
 * Receives the app events that the push/engagement tracking records (app.push2.PushEventReceiver).
 */
public interface EventReceiver {

    void setSdkEnabled(boolean enabled);

    void setPushEnabled(boolean enabled);

    void trackEvent(EventType eventType, String id, boolean isStation);

    void onFavouriteChanged(PlayableIdentifier identifier, boolean isFavourite);

    void onCustomAppEvent(PushEvent event, String id);
}
