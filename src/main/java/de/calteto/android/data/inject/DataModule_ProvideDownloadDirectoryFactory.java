/*
 * Supplies the File that DataModule.provideDownloadDirectory returns; no inputs are injected, so
 * only the module is held.
 */
package de.calteto.android.data.inject;

import java.io.File;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideDownloadDirectoryFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideDownloadDirectoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    // Calls the module on every get(); this class keeps no File of its own.
    return provideDownloadDirectory(module);
  }

  public static DataModule_ProvideDownloadDirectoryFactory create(DataModule module) {
    return new DataModule_ProvideDownloadDirectoryFactory(module);
  }

  public static File provideDownloadDirectory(DataModule instance) {
    // The module's result passes through Preconditions.checkProvidesResult before the cast to
    // File.
    return (File) Preconditions.checkProvidesResult(instance.provideDownloadDirectory());
  }
}
