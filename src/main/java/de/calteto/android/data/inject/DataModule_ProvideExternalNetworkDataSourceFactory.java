/*
 * Supplies the ExternalNetworkDataSource that DataModule.provideExternalNetworkDataSource builds
 * around an ExternalApi, which is fetched from its provider only when get() runs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.api.ExternalApi;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideExternalNetworkDataSourceFactory implements ScopedProvider {
  private final DataModule module;

  /**
   * Raw provider, so the ExternalApi type is checked only by the cast in get().
   */
  private final Provider apiProvider;

  public DataModule_ProvideExternalNetworkDataSourceFactory(DataModule module,
      Provider apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExternalNetworkDataSource get() {
    // Every get() fetches the API and calls the module again.
    return provideExternalNetworkDataSource(module, (ExternalApi) apiProvider.get());
  }

  public static DataModule_ProvideExternalNetworkDataSourceFactory create(DataModule module,
      Provider apiProvider) {
    return new DataModule_ProvideExternalNetworkDataSourceFactory(module, apiProvider);
  }

  /**
   * Static form for callers already holding an ExternalApi; the result passes through
   * Preconditions.checkProvidesResult before the cast.
   */
  public static ExternalNetworkDataSource provideExternalNetworkDataSource(DataModule instance,
      ExternalApi api) {
    return (ExternalNetworkDataSource) Preconditions.checkProvidesResult(instance.provideExternalNetworkDataSource(api));
  }
}
