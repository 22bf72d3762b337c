package de.calteto.android;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import de.calteto.android.content.SessionProvider;

import javax.inject.Provider;

/**
 * Dagger factory for SessionManager; it holds providers rather than instances, so the Bus and
 * SessionProvider are resolved only when get() runs.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<Bus> busProvider;
  private final Provider<SessionProvider> sessionProvider;

  public SessionManager_Factory(
      Provider<Bus> busProvider,
      Provider<SessionProvider> sessionProvider) {  
    this.busProvider = busProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SessionManager get() {    
    // Each call builds a new SessionManager and calls each provider once, in constructor argument
    // order.
    return new SessionManager(
        busProvider.get(), 
        sessionProvider.get());
  }

  public static Factory<SessionManager> create(
      Provider<Bus> busProvider,
      Provider<SessionProvider> sessionProvider) {    
    return new SessionManager_Factory(busProvider, sessionProvider);
  }
}
