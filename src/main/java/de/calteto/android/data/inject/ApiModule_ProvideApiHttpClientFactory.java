/*
 * Supplies the API OkHttpClient by taking preferences and the logging interceptor from their
 * providers and passing them to ApiModule.provideApiHttpClient. The static create and
 * provideApiHttpClient methods let callers build the factory, or obtain a client without one.
 */
package de.calteto.android.data.inject;

import app.data.PreferenceStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideApiHttpClientFactory implements ScopedProvider {
  private final ApiModule module;

  private final Provider preferencesProvider;

  private final Provider loggingInterceptorProvider;

  public ApiModule_ProvideApiHttpClientFactory(
      ApiModule module,
      Provider preferencesProvider,
      Provider loggingInterceptorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public static ApiModule_ProvideApiHttpClientFactory create(
      ApiModule module,
      Provider preferencesProvider,
      Provider loggingInterceptorProvider) {
    return new ApiModule_ProvideApiHttpClientFactory(
        module, preferencesProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideApiHttpClient(ApiModule instance, PreferenceStore preferences,
      Interceptor interceptor) {
    return (OkHttpClient) Preconditions.checkProvidesResult(instance.provideApiHttpClient(preferences, interceptor
    ) );
  }

  @Override
  public OkHttpClient get() {
    // The providers are raw types, so get() returns Object and each value is cast, and a provider
    // yielding another type fails here with ClassCastException. Every call asks both providers
    // again, and the module builds a new client with a new cache each time.
    return provideApiHttpClient(
        module, (PreferenceStore) preferencesProvider.get(), (Interceptor) loggingInterceptorProvider.get());
  }
}
