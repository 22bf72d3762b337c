package app.push.wiring;

import app.component.DataComponent;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver;

/**
 * Component with one registration call for each of the two push receiver types.
 */
public interface PushReceiverComponent extends DataComponent {
    void registerNotificationReceiver(PushNotificationReceiver receiver);
    void registerInAppReceiver(PushInAppReceiver receiver);
}
