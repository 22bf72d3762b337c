/*
 * Supplies the PlayerStateMapper returned by DataModule.provideMediaDataMapper, which takes no
 * injected inputs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.mappers.PlayerStateMapper;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideMediaDataMapperFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideMediaDataMapperFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public PlayerStateMapper get() {
    // The return type is PlayerStateMapper, set by the cast below; each get() calls the module
    // again and keeps nothing.
    return provideMediaDataMapper(module);
  }

  public static DataModule_ProvideMediaDataMapperFactory create(DataModule module) {
    return new DataModule_ProvideMediaDataMapperFactory(module);
  }

  public static PlayerStateMapper provideMediaDataMapper(DataModule instance) {
    // The module's result passes through Preconditions.checkProvidesResult before the cast to
    // PlayerStateMapper.
    return (PlayerStateMapper) Preconditions.checkProvidesResult(instance.provideMediaDataMapper());
  }
}
