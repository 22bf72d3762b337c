/*
 * Supplies Gson by delegating to ApiModule.provideGson, either through get() or through the static
 * method given a module.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideGsonFactory implements ScopedProvider {
  private final ApiModule module;

  public ApiModule_ProvideGsonFactory(ApiModule module) {
    this.module = module;
  }

  public static ApiModule_ProvideGsonFactory create(ApiModule module) {
    return new ApiModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ApiModule instance) {
    return (Gson) Preconditions.checkProvidesResult(instance.provideGson());
  }

  @Override
  public Gson get() {
    // Each call yields a new Gson with default settings, because provideGson builds one every
    // time.
    return provideGson(module);
  }
}
