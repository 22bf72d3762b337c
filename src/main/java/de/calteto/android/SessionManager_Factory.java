/*
 * Creates SessionManager instances for dependency injection: create() wraps the auth failure
 * LiveData provider and the SessionProvider provider in a factory, and every get() builds a
 * SessionManager from one value of each.
 */
package de.calteto.android;

import android.arch.lifecycle.LiveData;

import dagger.internal.Factory;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.event.AuthFailureEvent;

import javax.inject.Provider;

/**
 * Dagger factory for SessionManager; it holds providers rather than instances, so the auth failure
 * LiveData and SessionProvider are resolved only when get() runs.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider;
  private final Provider<SessionProvider> sessionProvider;

  public SessionManager_Factory(
      Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider,
      Provider<SessionProvider> sessionProvider) {  
    this.authFailureEventLiveDataProvider = authFailureEventLiveDataProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SessionManager get() {    
    // A new instance is returned on every call, so two get() calls give two separate
    // SessionManagers. The LiveData argument is read from its provider before the SessionProvider
    // one.
    return new SessionManager(
        authFailureEventLiveDataProvider.get(), 
        sessionProvider.get());
  }

  public static Factory<SessionManager> create(
      Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider,
      Provider<SessionProvider> sessionProvider) {    
    return new SessionManager_Factory(authFailureEventLiveDataProvider, sessionProvider);
  }
}
