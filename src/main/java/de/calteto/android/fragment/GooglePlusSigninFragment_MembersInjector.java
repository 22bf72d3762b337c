/*
 * Fills the two injected fields of GooglePlusSigninFragment, the SessionProvider and the Otto Bus,
 * by writing each field straight from its provider. Every injectMembers call asks the providers
 * again, so repeated injection, as in onActivityResult, assigns whatever they return at that time.
 */
package de.calteto.android.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;

import javax.inject.Provider;

public final class GooglePlusSigninFragment_MembersInjector implements MembersInjector<GooglePlusSigninFragment> {
  private final Provider<SessionProvider> mSessionProvider;
  private final Provider<Bus> mBusProvider;

  public GooglePlusSigninFragment_MembersInjector(Provider<SessionProvider> mSessionProvider, Provider<Bus> mBusProvider) {  
    this.mSessionProvider = mSessionProvider;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(GooglePlusSigninFragment instance) {  
    // A null fragment is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionProvider = mSessionProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<GooglePlusSigninFragment> create(Provider<SessionProvider> mSessionProvider, Provider<Bus> mBusProvider) {  
    return new GooglePlusSigninFragment_MembersInjector(mSessionProvider, mBusProvider);
  }

  /**
   * Static helpers that each set one field from a provider, for callers that inject the fields one
   * at a time.
   */
  public static void injectMSessionProvider(GooglePlusSigninFragment instance, Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  public static void injectMBus(GooglePlusSigninFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
