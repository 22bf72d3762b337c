/*
 * Dagger component interface, extending DataComponent, that supplies dependencies to the push
 * notification and in-app message receivers.
 */
package app.push.wiring;

import component.DataComponent;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver;

public interface PushReceiverComponent extends DataComponent {
    void inject(PushNotificationReceiver receiver);
    void inject(PushInAppReceiver receiver);
}
