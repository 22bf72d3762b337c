/*
 * Supplies the HighlightsMapper from DataModule.provideHighlightsMapper; no inputs are injected,
 * so only the module is held.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.mappers.HighlightsMapper;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideHighlightsMapperFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideHighlightsMapperFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public HighlightsMapper get() {
    // Each get() calls the module again; no mapper is kept here.
    return provideHighlightsMapper(module);
  }

  public static DataModule_ProvideHighlightsMapperFactory create(DataModule module) {
    return new DataModule_ProvideHighlightsMapperFactory(module);
  }

  public static HighlightsMapper provideHighlightsMapper(DataModule instance) {
    // The result passes through Preconditions.checkProvidesResult before the cast to
    // HighlightsMapper.
    return (HighlightsMapper) Preconditions.checkProvidesResult(instance.provideHighlightsMapper());
  }
}
