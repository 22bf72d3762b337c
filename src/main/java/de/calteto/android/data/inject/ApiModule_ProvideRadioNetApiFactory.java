/*
 * Supplies the RadioNetApi service by taking a Retrofit from its provider and handing it to
 * ApiModule.provideRadioNetApi. The static methods allow use without a factory instance.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.api.RadioNetApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideRadioNetApiFactory implements ScopedProvider {
  private final ApiModule module;

  private final Provider retrofitProvider;

  public ApiModule_ProvideRadioNetApiFactory(ApiModule module, Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideRadioNetApiFactory create(
      ApiModule module,
      Provider retrofitProvider) {
    return new ApiModule_ProvideRadioNetApiFactory(module, retrofitProvider);
  }

  public static RadioNetApi provideRadioNetApi(ApiModule instance, Retrofit restAdapter) {
    return (RadioNetApi) Preconditions.checkProvidesResult(instance.provideRadioNetApi(restAdapter));
  }

  @Override
  public RadioNetApi get() {
    // The raw provider returns Object, so the Retrofit is cast. Each get() requests a Retrofit
    // anew and creates a new service implementation from it.
    return provideRadioNetApi(
        module, (Retrofit) retrofitProvider.get());
  }
}
