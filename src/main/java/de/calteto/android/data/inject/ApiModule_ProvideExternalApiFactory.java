/*
 * Supplies the ExternalApi service by taking a Retrofit from its provider and handing it to
 * ApiModule.provideExternalApi. The static methods allow use without a factory instance.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.api.ExternalApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideExternalApiFactory implements ScopedProvider {
  private final ApiModule module;

  private final Provider retrofitProvider;

  public ApiModule_ProvideExternalApiFactory(ApiModule module, Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideExternalApiFactory create(
      ApiModule module,
      Provider retrofitProvider) {
    return new ApiModule_ProvideExternalApiFactory(module, retrofitProvider);
  }

  public static ExternalApi provideExternalApi(ApiModule instance, Retrofit restAdapter) {
    return (ExternalApi) Preconditions.checkProvidesResult(instance.provideExternalApi(restAdapter));
  }

  @Override
  public ExternalApi get() {
    // The raw provider returns Object, so the Retrofit is cast. Each get() requests a Retrofit
    // anew and creates a fresh service implementation from it.
    return provideExternalApi(
        module, (Retrofit) retrofitProvider.get());
  }
}
