/*
 * Supplies the CacheDataSource.EventListener from DataModule.provideEventListener, which takes no
 * injected inputs.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideEventListenerFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideEventListenerFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource.EventListener get() {
    // No listener is kept here; each get() asks the module again.
    return provideEventListener(module);
  }

  public static DataModule_ProvideEventListenerFactory create(DataModule module) {
    return new DataModule_ProvideEventListenerFactory(module);
  }

  public static CacheDataSource.EventListener provideEventListener(DataModule instance) {
    // The module's result passes through Preconditions.checkProvidesResult and is cast to the
    // nested ExoPlayer listener type.
    return (CacheDataSource.EventListener) Preconditions.checkProvidesResult(instance.provideEventListener());
  }
}
