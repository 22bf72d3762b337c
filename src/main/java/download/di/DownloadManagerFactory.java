/*
 * Dagger factory for the ExoPlayer DownloadManager. get() resolves six providers, casts each
 * result to its type and passes them with the module to provideDownloadManager. That method builds
 * the manager, registers the tracker as its listener and sets the network requirement from the
 * preferences. Nothing here caches, so each get() builds a new manager.
 */
package download.di;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import app.data.PreferenceStore;
import download.DownloadTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class DownloadManagerFactory implements Factory {
  private final DownloadModule module;

  private final Provider listenerProvider;

  private final Provider cacheProvider;

  private final Provider dataSourceFactoryProvider;

  private final Provider databaseProviderProvider;

  /**
   * Supplies the PreferenceStore whose metered-download setting decides the manager's network
   * requirement.
   */
  private final Provider downloadSettingsProvider;

  private final Provider executorProvider;

  public DownloadManagerFactory(
      DownloadModule module,
      Provider listenerProvider,
      Provider cacheProvider,
      Provider dataSourceFactoryProvider,
      Provider databaseProviderProvider,
      Provider downloadSettingsProvider,
      Provider executorProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
    this.cacheProvider = cacheProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.databaseProviderProvider = databaseProviderProvider;
    this.downloadSettingsProvider = downloadSettingsProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * The arguments are positional raw Providers, so swapping two of them still compiles but fails
   * at get() with ClassCastException.
   */
  public static DownloadManagerFactory create(
      DownloadModule module,
      Provider listenerProvider,
      Provider cacheProvider,
      Provider dataSourceFactoryProvider,
      Provider databaseProviderProvider,
      Provider downloadSettingsProvider,
      Provider executorProvider) {
    return new DownloadManagerFactory(module,
        listenerProvider,
        cacheProvider,
        dataSourceFactoryProvider,
        databaseProviderProvider,
        downloadSettingsProvider,
        executorProvider);
  }

  public static DownloadManager provideDownloadManager(DownloadModule instance,
      DownloadTracker listener, Cache cache, DataSource.Factory dataSource,
      DatabaseProvider databaseProvider, PreferenceStore preferences, Executor executor) {
    // A null manager from the module makes this throw NullPointerException.
    return (DownloadManager) Preconditions.checkNotNullFromProvides(instance.provideDownloadManager(listener, cache, dataSource, databaseProvider, preferences, executor));
  }

  @Override
  public DownloadManager get() {
    // Java evaluates the arguments left to right, so providers are resolved in order, listener
    // first, and freshly on every call.
    return provideDownloadManager(module, ((DownloadTracker) listenerProvider.get()), ((Cache) cacheProvider.get()), ((DataSource.Factory) dataSourceFactoryProvider.get()), ((DatabaseProvider) databaseProviderProvider.get()), ((PreferenceStore) downloadSettingsProvider.get()), ((Executor) executorProvider.get()));
  }
}
