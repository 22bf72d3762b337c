/*
 * Supplies an ExoPlayer DataSource.Factory built by DataModule.provideCacheDataSourceFactory from
 * six inputs: a cache, the preferences, a transfer listener, a cache event listener, an executor
 * and an OkHttpClient. Each input is held as a raw Provider and fetched only when get() runs, so
 * constructing this object resolves none of them. get() passes the inputs to the static
 * provideCacheDataSourceFactory, which callers can also use directly when they already hold the
 * inputs.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import app.data.PreferenceStore;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class DataModule_ProvideCacheDataSourceFactoryFactory implements ScopedProvider {
  private final DataModule module;

  /**
   * Raw Provider: its get() returns Object, so every value is cast in get(), and a provider of the
   * wrong type fails there with ClassCastException rather than here.
   */
  private final Provider cacheProvider;

  private final Provider preferencesProvider;

  private final Provider transferListenerProvider;

  private final Provider eventListenerProvider;

  private final Provider executorProvider;

  private final Provider clientProvider;

  public DataModule_ProvideCacheDataSourceFactoryFactory(DataModule module,
      Provider cacheProvider, Provider preferencesProvider,
      Provider transferListenerProvider,
      Provider eventListenerProvider,
      Provider executorProvider, Provider clientProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.transferListenerProvider = transferListenerProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.executorProvider = executorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DataSource.Factory get() {
    // Java evaluates arguments left to right, so the providers are called in the order cache,
    // preferences, transfer listener, event listener, executor, client; every get() asks each
    // provider again.
    return provideCacheDataSourceFactory(module, (Cache) cacheProvider.get(), (PreferenceStore) preferencesProvider.get(), (TransferListener) transferListenerProvider.get(), (CacheDataSource.EventListener) eventListenerProvider.get(), (Executor) executorProvider.get(), (OkHttpClient) clientProvider.get());
  }

  public static DataModule_ProvideCacheDataSourceFactoryFactory create(DataModule module,
      Provider cacheProvider, Provider preferencesProvider,
      Provider transferListenerProvider,
      Provider eventListenerProvider,
      Provider executorProvider, Provider clientProvider) {
    return new DataModule_ProvideCacheDataSourceFactoryFactory(module, cacheProvider, preferencesProvider, transferListenerProvider, eventListenerProvider, executorProvider, clientProvider);
  }

  /**
   * Parameter order must match DataModule.provideCacheDataSourceFactory; the module's result
   * passes through Preconditions.checkProvidesResult before the cast.
   */
  public static DataSource.Factory provideCacheDataSourceFactory(DataModule instance, Cache cache,
      PreferenceStore preferences, TransferListener transferListener, CacheDataSource.EventListener eventListener,
      Executor executor, OkHttpClient client) {
    return (DataSource.Factory) Preconditions.checkProvidesResult(instance.provideCacheDataSourceFactory(cache, preferences, transferListener, eventListener, executor, client));
  }
}
