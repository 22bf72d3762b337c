/*
 * Returns the TagMapper built by DataModule.provideTagMapper, which needs no other dependency, so
 * only the module is stored.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.mappers.TagMapper;
import dagger.internal.Factory;
import app.injection.Preconditions;

public final class DataModule_ProvideTagMapperFactory implements Factory {
  private final DataModule module;

  public DataModule_ProvideTagMapperFactory(DataModule module) {
    this.module = module;
  }

  public static DataModule_ProvideTagMapperFactory create(DataModule module) {
    return new DataModule_ProvideTagMapperFactory(module);
  }

  public static TagMapper provideTagMapper(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagMapper());
  }

  @Override
  public TagMapper get() {
    // The module is invoked on every call; this class keeps no instance of its own.
    return provideTagMapper(module);
  }
}
