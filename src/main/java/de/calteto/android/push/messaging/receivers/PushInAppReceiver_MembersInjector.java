/*
 * Fills the handler map field of a receiver instance from a provider. Each injectMembers call asks
 * the provider again and assigns the result through the static setter, which can also be called
 * directly with a map of its own.
 */
package de.calteto.android.push.messaging.receivers;

import push.PushActionHandler;

import app.push.tracking.PushCategory;

import java.util.Map;

import dagger.MembersInjector;

public final class PushInAppReceiver_MembersInjector implements MembersInjector {

    private final javax.inject.Provider mPushMessagesHandlersProvider;

    public PushInAppReceiver_MembersInjector(
            final javax.inject.Provider pushMessagesHandlersProvider) {
        this.mPushMessagesHandlersProvider = pushMessagesHandlersProvider;
    }

    public static MembersInjector create(
            final javax.inject.Provider pushMessagesHandlersProvider) {
        return new PushInAppReceiver_MembersInjector(pushMessagesHandlersProvider);
    }

    @Override
    public void injectMembers(final Object instance) {
        // Any other instance type makes this cast throw ClassCastException.
        injectMembers((PushInAppReceiver) instance);
    }

    public void injectMembers(final PushInAppReceiver instance) {
        // The provider is untyped, so only the raw Map type is checked by this cast; the key and
        // value types are not checked at runtime.
        injectMPushMessagesHandlers(instance,
                (Map<PushCategory, PushActionHandler>) mPushMessagesHandlersProvider.get());
    }

    public static void injectMPushMessagesHandlers(final PushInAppReceiver instance,
            final Map<PushCategory, PushActionHandler> mPushMessagesHandlers) {
        instance.mPushMessagesHandlers = mPushMessagesHandlers;
    }
}
