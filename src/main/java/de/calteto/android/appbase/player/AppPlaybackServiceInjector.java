/*
 * Static setter in the form of a Dagger MembersInjector that assigns AppPlaybackService's
 * package-private playerTracker.
 */
package de.calteto.android.appbase.player;

import dagger.MembersInjector;

import app.events.EventReceiver;

public abstract class AppPlaybackServiceInjector implements MembersInjector {

    public static void injectPlayerTracker(AppPlaybackService appPlaybackService, EventReceiver playerTracker) {
        appPlaybackService.playerTracker = playerTracker;
    }
}
