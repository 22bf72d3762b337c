/*
 * Creates a new LegacyBookmarkProvider on each get(), taking the Context from the provider at that
 * moment; create() is the static entry point that wraps a Context provider.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyBookmarkProvider_Factory implements Factory<LegacyBookmarkProvider> {
  private final Provider<Context> contextProvider;

  public LegacyBookmarkProvider_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyBookmarkProvider get() {  
    return new LegacyBookmarkProvider(contextProvider.get());
  }

  public static Factory<LegacyBookmarkProvider> create(Provider<Context> contextProvider) {  
    return new LegacyBookmarkProvider_Factory(contextProvider);
  }
}
