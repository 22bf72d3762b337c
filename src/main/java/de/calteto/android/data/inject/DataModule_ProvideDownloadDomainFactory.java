/*
 * Supplies the DownloadProgressStore that DataModule.provideDownloadDomain builds on the
 * DatabaseDataSource, which is fetched from its provider only when get() runs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;

import app.data.DownloadProgressStore;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideDownloadDomainFactory implements ScopedProvider {
  private final DataModule module;

  /**
   * Yields the DatabaseDataSource, not an ExoPlayer DatabaseProvider; the cast in get() enforces
   * this.
   */
  private final Provider databaseProvider;

  public DataModule_ProvideDownloadDomainFactory(DataModule module,
      Provider databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadProgressStore get() {
    // Each get() fetches the database source and calls the module again.
    return provideDownloadDomain(module, (DatabaseDataSource) databaseProvider.get());
  }

  public static DataModule_ProvideDownloadDomainFactory create(DataModule module,
      Provider databaseProvider) {
    return new DataModule_ProvideDownloadDomainFactory(module, databaseProvider);
  }

  /**
   * Static entry point for callers that already hold the database source; the result passes
   * through Preconditions.checkProvidesResult before the cast.
   */
  public static DownloadProgressStore provideDownloadDomain(DataModule instance,
      DatabaseDataSource database) {
    return (DownloadProgressStore) Preconditions.checkProvidesResult(instance.provideDownloadDomain(database));
  }
}
