/*
 * Supplies the ExoPlayer Cache that DataModule.provideDownloadCache builds on a download directory
 * and a DatabaseProvider. Both come from raw Providers that are read only in get(), the directory
 * first; the static provideDownloadCache takes them already resolved.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.File;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideDownloadCacheFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider downloadDirectoryProvider;

  /**
   * Yields the ExoPlayer DatabaseProvider for the cache, as the cast in get() requires, not the
   * AppDatabase.
   */
  private final Provider databaseProvider;

  public DataModule_ProvideDownloadCacheFactory(DataModule module,
      Provider downloadDirectoryProvider, Provider databaseProvider) {
    this.module = module;
    this.downloadDirectoryProvider = downloadDirectoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    // Every get() fetches both inputs and calls the module again; this class keeps no Cache
    // instance of its own.
    return provideDownloadCache(module, (File) downloadDirectoryProvider.get(), (DatabaseProvider) databaseProvider.get());
  }

  public static DataModule_ProvideDownloadCacheFactory create(DataModule module,
      Provider downloadDirectoryProvider, Provider databaseProvider) {
    return new DataModule_ProvideDownloadCacheFactory(module, downloadDirectoryProvider, databaseProvider);
  }

  /**
   * Parameter order is directory, then database provider, matching the module method; the result
   * passes through Preconditions.checkProvidesResult before the cast.
   */
  public static Cache provideDownloadCache(DataModule instance, File downloadDirectory,
      DatabaseProvider databaseProvider) {
    return (Cache) Preconditions.checkProvidesResult(instance.provideDownloadCache(downloadDirectory, databaseProvider));
  }
}
