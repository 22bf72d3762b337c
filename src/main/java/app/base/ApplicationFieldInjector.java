/*
 * Static setters that write BaseApplication's package-private appStarter, eventTracker and
 * subscriberUpdater fields, which code outside app.base cannot reach. Each one overwrites its
 * field with the given value, null included.
 */
package app.base;

import app.consent.ConsentController;
import app.events.EventReceiver;
import dagger.MembersInjector;
import subscriber.SubscriberNotifier;

public abstract class ApplicationFieldInjector implements MembersInjector {
    public static void injectAppStarter(BaseApplication instance, ConsentController appStarter) {
        instance.appStarter = appStarter;
    }

    public static void injectEventTracker(BaseApplication instance, EventReceiver eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectSubscriberUpdater(BaseApplication instance, SubscriberNotifier subscriberUpdater) {
        instance.subscriberUpdater = subscriberUpdater;
    }
}
