/*
 * Fills a notification receiver's handler map and preference store from two providers.
 * injectMembers reads both providers on every call and assigns the values through static setters
 * in a fixed order, handlers first and then preferences. The setters write the package-private
 * fields directly and can be used on their own to set either field to an explicit value.
 */
package de.calteto.android.push.messaging.receivers;

import push.PushActionHandler;

import app.data.PreferenceStore;

import app.push.tracking.PushCategory;

import java.util.Map;

import dagger.MembersInjector;

public final class PushNotificationReceiver_MembersInjector implements MembersInjector {


    private final javax.inject.Provider mPushMessagesHandlersProvider;
    private final javax.inject.Provider mPreferencesProvider;

    public PushNotificationReceiver_MembersInjector(
            final javax.inject.Provider
                    pushMessagesHandlersProvider, javax.inject.Provider preferencesProvider) {
        this.mPushMessagesHandlersProvider = pushMessagesHandlersProvider;
        this.mPreferencesProvider = preferencesProvider;
    }

    public static MembersInjector create(
            final javax.inject.Provider
                    pushMessagesHandlersProvider, javax.inject.Provider preferencesProvider) {
        return new PushNotificationReceiver_MembersInjector(pushMessagesHandlersProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(final Object instance) {
        // Any other instance type makes this cast throw ClassCastException.
        injectMembers((PushNotificationReceiver) instance);
    }

    public void injectMembers(final PushNotificationReceiver instance) {
        // The providers are untyped, so only the raw Map and PreferenceStore types are checked by
        // these casts; the map's key and value types are not checked at runtime.
        injectMPushMessagesHandlers(instance,
                (Map<PushCategory, PushActionHandler>) mPushMessagesHandlersProvider.get());
        injectMPreferences(instance, (PreferenceStore) mPreferencesProvider.get());
    }

    public static void injectMPushMessagesHandlers(final PushNotificationReceiver instance,
            final Map<PushCategory, PushActionHandler> mPushMessagesHandlers) {
        instance.mPushMessagesHandlers = mPushMessagesHandlers;
    }

    public static void injectMPreferences(final PushNotificationReceiver instance,
            final PreferenceStore mPreferences) {
        instance.mPreferences = mPreferences;
    }
}
